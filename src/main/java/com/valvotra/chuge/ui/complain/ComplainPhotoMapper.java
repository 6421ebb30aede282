/*
 * Stateless singleton adapter that turns a list of photos into an Observable of files by
 * delegating to SendComplainPresenter.compressImages; its Func1-to-Observable signature fits an Rx
 * flatMap step.
 */
package com.valvotra.chuge.ui.complain;

import com.valvotra.chuge.model.Photo;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

final class ComplainPhotoMapper implements Func1<ArrayList<Photo>, Observable<File[]>> {
  private static final ComplainPhotoMapper INSTANCE = new ComplainPhotoMapper();

  private ComplainPhotoMapper() {}

  public static Func1<ArrayList<Photo>, Observable<File[]>> getInstance() {
    return INSTANCE;
  }

  @Override
  public Observable<File[]> call(ArrayList<Photo> photos) {
    return SendComplainPresenter.compressImages(photos);
  }
}
