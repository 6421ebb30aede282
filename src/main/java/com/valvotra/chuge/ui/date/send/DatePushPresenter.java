/*
 * Drives the create-date screen through a chain of asynchronous steps: setDateParams stores the
 * form and calls submitDate, which fetches an upload token; a good token leads to writing the
 * photos to files on an IO thread, uploading them with QiniuHelper, then sending a PushDate to the
 * create endpoint. Each step's success arrives through a small Action1 class that calls back into
 * this presenter, and the failure handlers hide the loading indicator. Separately,
 * loadDateCategories reads cached category JSON and falls back to the network, whose accepted
 * result refreshes AppGlobals, the view and the cache.
 */
package com.valvotra.chuge.ui.date.send;

import android.util.Log;

import com.google.gson.Gson;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.bean.Gender;
import com.valvotra.chuge.bean.def.PaymentSide;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.DateCategoryResult;
import com.valvotra.chuge.model.date.PushDate;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.QiniuHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DatePushPresenter extends BasePresenter<PushDateMvp> {

    /**
     * Form state copied in by setDateParams and read only later, by buildPushDate, once every
     * image has uploaded.
     */
    private String dateContent;
    /**
     * Until setDateParams overwrites them, payment side is "0", the amount is zero and expected
     * gender is "A".
     */
    @PaymentSide.Type
    private String paymentSide = "0";
    private BigDecimal dateAmount = new BigDecimal(0);
    private String dateCategory;
    private String genderExpect = "A";
    private Date registerEndTime;
    private String dateRegisterId;
    private ArrayList<String> photoPaths;
    /**
     * Stored by uploadImages so buildPushDate can read the image prefix and bucket name after the
     * upload finishes.
     */
    private UploadToken uploadToken;
    private String address;
    private String addressLatitude;
    private String addressLongitude;

    /**
     * Replaces every form field and then starts the submission chain at once, so each call begins
     * a new submission.
     */
    public void setDateParams(String dateContent, @PaymentSide.Type String paymentSide, BigDecimal dateAmount,
                              String dateCategory, @Gender.Type String genderExpect, Date registerEndTime,
                              ArrayList<String> photoPaths, String dateRegisterId, String address,
                              String addressLatitude, String addressLongitude) {
        this.dateContent = dateContent;
        this.paymentSide = paymentSide;
        this.dateAmount = dateAmount;
        this.dateCategory = dateCategory;
        this.genderExpect = genderExpect;
        this.registerEndTime = registerEndTime;
        this.dateRegisterId = dateRegisterId;
        this.photoPaths = photoPaths;
        this.address = address;
        this.addressLatitude = addressLatitude;
        this.addressLongitude = addressLongitude;
        submitDate();
    }

    /**
     * First step of the chain: loading is shown here and stays up until a later step succeeds or
     * fails; the token result reaches handleUploadToken through DateApproveAction.
     */
    public void submitDate() {
        showLoading();
        // 网络获取 服务器七牛Token
        Action1 onNext = DateApproveAction.create(this);
        // The error handler only hides loading, so a failed token request ends the chain.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                DatePushPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "DATE", onNext, onError);
    }

    void handleUploadToken(UploadToken newUploadToken) {
        // Only state "20000" continues to the upload; any other state shows the server's
        // description and stops the chain.
        if (newUploadToken.getState().equals("20000")) {
            // 上传图片
            uploadImages(photoPaths, newUploadToken);
        } else {
            // 返回错误提示
            ToastUtil.showShortToast(newUploadToken.getDescription());
            hideLoading();
        }
    }

    /**
     * The token is saved before the stream starts because buildPushDate reads it later; file
     * writing runs on an IO thread and the upload is started back on the main thread.
     */
    void uploadImages(ArrayList<String> photoPaths, UploadToken newUploadToken) {
        this.uploadToken = newUploadToken;
        Observable.just(photoPaths)
                .map(DateCategoryFunc.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UploadTokenAction.create(this, newUploadToken), UploadErrorAction.create(this));
    }

    /**
     * Runs inside the map step; an IOException is rethrown unchecked through Exceptions.propagate
     * so the stream delivers it to UploadErrorAction instead of emitting a value.
     */
    static File[] compressImages(ArrayList imgList) {
        try {
            return FileUtil.saveAllToFiles(imgList);
        } catch (IOException e) {
            e.printStackTrace();
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * The date is created only after every image reports done. Error and timeout show a toast
     * and hide the loading indicator.
     */
    void uploadToQiniu(UploadToken newUploadToken, File[] files) {
        QiniuHelper helper = new QiniuHelper();
        helper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadProcess(int index) {

            }

            @Override
            public void uploadImageOver() {
                // 上传图片完成，调用服务器接口创建约会
                PushDate pushDate = buildPushDate(files);
                createDate(pushDate);
            }

            @Override
            public void uploadError() {
                ToastUtil.showShortToast("上传图片失败~请重试~");
                DatePushPresenter.this.hideLoading();
            }

            @Override
            public void uploadTimeout() {
                ToastUtil.showShortToast("上传图片超时~");
                DatePushPresenter.this.hideLoading();
            }
        });
        // Uses the token string and image prefix of the fresh token; progress, completion and
        // failures come back through the listener set above.
        helper.uploadFiles(newUploadToken.getUploadToken(), newUploadToken.getImagePreName(), files);
    }

    /**
     * Reached when writing the photos to files fails; it logs and hides loading but shows no
     * toast.
     */
    void onImageUploadFailed(Throwable throwable) {
        Log.d("PushDatePresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
        hideLoading();
    }

    /**
     * Merges the uploaded file names, token fields, stored form state and the saved device
     * location into the request body.
     */
    private PushDate buildPushDate(File... files) {
        ArrayList<String> photoList = new ArrayList<>();
        for (File file : files) {
            photoList.add(file.getName());
        }
        PushDate pushDate = new PushDate();
        pushDate.setPhotoList(photoList);
        pushDate.setImgPath(uploadToken.getImagePreName());
        // Index 0 of the stored location is used as latitude and index 1 as longitude.
        String[] strings = SharedPreferenceUtil.getLocationStrings();
        pushDate.setLongitude(strings[1]);
        pushDate.setLatitude(strings[0]);
        pushDate.setBucketName(uploadToken.getBucketName());
        pushDate.setDateAmt(dateAmount);
        pushDate.setDateCategory(dateCategory);
        pushDate.setDateContent(dateContent);
        pushDate.setDateRegisteId(dateRegisterId);
        pushDate.setPaymentSide(paymentSide);
        pushDate.setGenderExpect(genderExpect);
        pushDate.setAddress(address);
        pushDate.setAddressLatitude(addressLatitude);
        pushDate.setAddressLongitude(addressLongitude);
        // The register end time is sent formatted to minute precision.
        pushDate.setRegisterEndTime(DateUtil.formatDateTimeMinute(registerEndTime));
        return pushDate;
    }

    /**
     * Final network step; success reaches handleCreateResult through CreateDateAction, and a
     * failure only hides loading.
     */
    void createDate(PushDate pushDate) {
        Action1 onNext = CreateDateAction.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                DatePushPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.createDate("create_date", pushDate, onNext, onError);
    }

    void handleCreateResult(CreateDateResult createDateResult) {
        // State "20032" counts as success, and the view is told only while it is attached; any
        // other state shows the server's description and hides loading.
        if (createDateResult.getState().equals("20032")) {
            if (mvpView != null) {
                mvpView.pushDateSuccess(createDateResult);
                mvpView.hideLoading();
            }
        } else {
            ToastUtil.showShortToast(createDateResult.getDescription());
            hideLoading();
        }
    }

    /**
     * Cache first: when the cached JSON cannot be loaded, the error handler's onFinish calls
     * fetchDateCategories, and the loading indicator shown here stays up until that network result
     * arrives.
     */
    public void loadDateCategories() {
        showLoading();
        Action1 onNext = CategoryJsonAction.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                DatePushPresenter.this.fetchDateCategories();
            }
        });
        FileUtil.loadCachedJsonAsync("DATE_CATEGORY", onNext, onError);
    }

    /**
     * Loading is hidden even with no view attached, but the JSON is parsed and published only
     * while a view is present.
     */
    void handleCategoryJson(String categoryJson) {
        hideLoading();
        if (mvpView != null) {
            DateCategoryResult dateCategoryResult = new Gson().fromJson(categoryJson, DateCategoryResult.class);
            AppGlobals.updateDateCategories(dateCategoryResult);
            mvpView.getDateCategory(dateCategoryResult.getDateCategory());
        }
    }

    /**
     * Network fallback for the categories; the result reaches handleCategoryResult through
     * CategoryResultAction, and a failure only hides loading.
     */
    private void fetchDateCategories() {
        Action1 onNext = CategoryResultAction.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                DatePushPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.getDateCategory("getDateCategory", onNext, onError);
    }

    void handleCategoryResult(DateCategoryResult dateCategoryResult) {
        hideLoading();
        // Only state "20062" is accepted; while a view is attached the result is also written
        // under the same "DATE_CATEGORY" key that loadDateCategories reads, so the next load can
        // use the cache.
        if (dateCategoryResult.getState().equals("20062")) {
            if (mvpView != null) {
                AppGlobals.updateDateCategories(dateCategoryResult);
                mvpView.getDateCategory(dateCategoryResult.getDateCategory());
                FileUtil.saveBase64Async("DATE_CATEGORY", new Gson().toJson(dateCategoryResult));
            }
        } else {
            ToastUtil.showShortToast(dateCategoryResult.getDescription());
        }
    }
}
