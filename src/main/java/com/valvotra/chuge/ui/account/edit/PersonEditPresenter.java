/*
 * Drives the profile edit screen: it keeps a snapshot of the form fields, then sends them to the
 * server together with an optional new photo. submitEdit first asks for an upload token; with a
 * photo path set, the photo is compressed on an IO thread, uploaded with QiniuHelper, and only
 * then is the UpdateUserInfo request sent, while without one the request goes straight out. The
 * token is stored in a field so the later upload callback can reuse it. fetchDateCategories reads
 * a cached copy first and falls back to the network, caching what it gets.
 */
package com.valvotra.chuge.ui.account.edit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.account.UpdateUserInfo;
import com.valvotra.chuge.model.date.DateCategoryResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QiniuHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonEditPresenter extends BasePresenter<PersonEditMvpView> {


  /**
   * Read by buildUpdateInfo, so setFormFields has to be called before submitEdit or the request
   * carries nulls.
   */
  private String nickname;
  private String birth;
  private String signature;
  private String hometown;
  private String school;
  private String job;
  private String hobby;
  private String photoPath;
  /**
   * Stored by uploadImages because the upload listener in uploadPhotos runs later and needs the
   * token's upload key, prefix and bucket.
   */
  private UploadToken uploadToken;

  public void setFormFields(String nickname, String birth, String signature, String hometown,
      String school, String job, String hobby, String photoPath) {
    this.nickname = nickname;
    this.birth = birth;
    this.signature = signature;
    this.hometown = hometown;
    this.school = school;
    this.job = job;
    this.hobby = hobby;
    this.photoPath = photoPath;
  }

  /**
   * Loading stays visible through the whole chain; each success or failure branch further down is
   * what hides it.
   */
  public void submitEdit() {
    showLoading();
    Action1<UploadToken> result = (UploadToken token) -> {
      onUploadTokenReceived(token);
    };
    Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(
        new RequestCallback() {
          @Override
          public void onFinish() {
            super.onFinish();
            hideLoading();
          }
        });
    Network.INSTANT.getUploadToken("getUploadToken", "USER", result, errorHandler);
  }

  private void onUploadTokenReceived(UploadToken token) {
    // Only state "20000" continues; any other state shows the server's description and ends
    // loading.
    if (token.getState().equals("20000")) {
      ArrayList<String> images = new ArrayList<>();
      // With no photo the list stays empty, which makes uploadImages skip the upload step
      // entirely.
      if (photoPath != null) {
        images.add(photoPath);
      }
      uploadImages(images, token);
    } else {
      ToastUtil.showShortToast(token.getDescription());
      hideLoading();
    }
  }

  private void uploadImages(ArrayList<String> images, UploadToken token) {
    this.uploadToken = token;
    if (images.size() == 0) {
      // Called with no files, so the varargs array is empty and buildUpdateInfo sends an empty
      // photo name.
      submitUserInfo(buildUpdateInfo(token));
    } else {
      // Compression runs on the IO scheduler and the upload is started on the main thread; an
      // IOException from compressImages lands in onUploadFailed.
      Observable.just(images)
          .map(imagePaths -> compressImages(imagePaths))

          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(files -> uploadPhotos(files), throwable -> onUploadFailed(throwable));
    }
  }

  /**
   * Exceptions.propagate turns the checked IOException into an unchecked one so it can leave the
   * map function and reach the subscriber's error callback.
   */
  static File[] compressImages(ArrayList imagePaths) {
    try {
      return FileUtil.saveAllToFiles(imagePaths);
    } catch (IOException e) {
      e.printStackTrace();
      throw Exceptions.propagate(e);
    }
  }

  /**
   * Only uploadImageOver continues to the server request; error and timeout show a toast and hide
   * loading, and progress updates are ignored.
   */
  private void uploadPhotos(File[] files) {
    QiniuHelper helper = new QiniuHelper();
    helper.setUploadListener(new QiniuHelper.UploadImageListener() {
      @Override
      public void uploadImageOver() {
        submitUserInfo(buildUpdateInfo(uploadToken, files));
      }

      @Override
      public void uploadError() {
        ToastUtil.showShortToast("上传图片失败~请重试~");
        hideLoading();
      }

      @Override
      public void uploadTimeout() {
        ToastUtil.showShortToast("上传图片超时~");
        hideLoading();
      }

      @Override
      public void uploadProcess(int progress) {

      }
    });
    helper.uploadFiles(uploadToken.getUploadToken(), uploadToken.getImagePreName(), files);
  }

  private void onUploadFailed(Throwable e) {
    Log.d("PersonEditPresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
    hideLoading();
  }

  /**
   * Only the first file's name becomes the photo name: after one photo upload files has length 1
   * and files[0].getName() is sent, and with no files it is "". The image path and bucket always
   * come from the token.
   */
  private UpdateUserInfo buildUpdateInfo(@NonNull UploadToken token,
      @Nullable File... files) {
    UpdateUserInfo info = new UpdateUserInfo();
    info.setBirth(birth);
    info.setHobby(hobby);
    info.setHometown(hometown);
    info.setImgPath(token.getImagePreName());
    info.setJob(job);
    info.setNickName(nickname);
    info.setSchool(school);
    info.setBucketName(token.getBucketName());
    info.setSignature(signature);
    if (files != null && files.length >= 1) {
      info.setPhotoName(files[0].getName());
    } else {
      info.setPhotoName("");
    }
    return info;
  }

  /**
   * Unlike the other handlers, this one hides loading through mvpView directly and does nothing if
   * the view has detached.
   */
  private void submitUserInfo(UpdateUserInfo info) {
    Action1<BaseResp> result = (BaseResp resp) -> {
      onModifyResult(resp);
    };
    Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(
        new RequestCallback() {
          @Override
          public void onFinish() {
            if (mvpView != null) {
              mvpView.hideLoading();
            }
          }
        });
    Network.INSTANT.modifyUserInfo("modifyUserInfo", info, result, errorHandler);
  }

  /**
   * When the view has detached, the response is dropped entirely, including any failure toast.
   */
  private void onModifyResult(BaseResp resp) {
    if (mvpView != null) {
      mvpView.hideLoading();
      if (resp.getState().equals("20000")) {
        mvpView.pushSuccess();
      } else {
        ToastUtil.showShortToast(resp.getDescription());
      }
    }
  }

  /**
   * The cache error handler's onFinish is the network fallback, so loading stays shown until
   * requestDateCategories' own success or error path hides it.
   */
  public void fetchDateCategories() {
    showLoading();
    FileUtil.loadCachedJsonAsync(
        "DATE_CATEGORY",
        dateCat -> onDateCategoryCached(dateCat),
        new HttpErrorHandler().createErrorHandler(new RequestCallback() {
          @Override
          public void onFinish() {
            super.onFinish();
            requestDateCategories();
          }
        }));
  }

  private void onDateCategoryCached(String dateCat) {
    hideLoading();
    if (mvpView != null) {
      // The cached string is parsed as the same DateCategoryResult JSON that onDateCategoryResult
      // writes.
      DateCategoryResult result = new Gson().fromJson(dateCat, DateCategoryResult.class);
      mvpView.getDateCategory(result.getDateCategory());
    }
  }

  private void requestDateCategories() {
    Action1<DateCategoryResult> result =
        (DateCategoryResult categoryResult) -> onDateCategoryResult(categoryResult);
    Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(
        new RequestCallback() {
          @Override
          public void onFinish() {
            super.onFinish();
            hideLoading();
          }
        });
    Network.INSTANT.getDateCategory("getDateCategory", result, errorHandler);
  }

  private void onDateCategoryResult(DateCategoryResult result) {
    hideLoading();
    // Success here is state "20062", not the "20000" used for tokens and profile updates. The
    // globals and the cache are only updated while a view is attached.
    if (result.getState().equals("20062")) {
      if (mvpView != null) {
        AppGlobals.updateDateCategories(result);
        mvpView.getDateCategory(result.getDateCategory());
        FileUtil.saveBase64Async("DATE_CATEGORY", new Gson().toJson(result));
      }
    } else {
      ToastUtil.showShortToast(result.getDescription());
    }
  }
}
