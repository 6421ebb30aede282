/*
 * Rx callback that receives a file array and calls the presenter's uploadFiles with the
 * UploadToken captured at creation, so the token fixed before the chain starts is paired with
 * whatever files arrive later.
 */
package com.valvotra.chuge.ui.complain;

import com.valvotra.chuge.model.UploadToken;

import java.io.File;

import rx.functions.Action1;

final class UploadFilesAction implements Action1<File[]> {
  private final SendComplainPresenter owner;
  private final UploadToken uploadToken;

  private UploadFilesAction(SendComplainPresenter owner, UploadToken uploadToken) {
    this.owner = owner;
    this.uploadToken = uploadToken;
  }

  public static Action1<File[]> create(SendComplainPresenter owner, UploadToken uploadToken) {
    return new UploadFilesAction(owner, uploadToken);
  }

  @Override
  public void call(File[] files) {
    owner.uploadFiles(uploadToken, files);
  }
}
