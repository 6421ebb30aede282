/*
 * Registers a user through a chain of asynchronous steps: fetch an upload token, copy the chosen
 * image paths into files on an IO thread, upload those files through QiniuHelper, then send the
 * register body with the image details to one of two endpoints chosen by the QQ/WeChat flag. The
 * arguments of register are kept in fields because the later callbacks read them. Loading is shown
 * when the token is requested, and every failure branch here ends in onRegisterFail, which hides
 * it and tells the view. On success, credentials are saved and the IM login starts before the view
 * hears of it.
 */
package com.valvotra.chuge.ui.account.register.personal;

import android.util.Log;

import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.date.RegisterRequestBody;
import com.valvotra.chuge.model.date.RegisterResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.QiniuHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class PersonalPresenter extends BasePresenter<PersonalMvpView> {
    private UploadToken uploadToken;
    private ArrayList<String> imagePaths;
    private RegisterRequestBody registerBody;
    private boolean isQqWechatLogin = false;

    /**
     * Inputs are stored rather than passed along because the token and upload callbacks run later
     * and read them; a second call before the chain ends replaces them.
     */
    public void register(ArrayList<String> imagePaths, RegisterRequestBody body, boolean isQqWechatLogin) {
        this.imagePaths = imagePaths;
        this.registerBody = body;
        this.isQqWechatLogin = isQqWechatLogin;
        requestUploadToken();
    }

    /**
     * 获取上传图片的Token
     */
    private void requestUploadToken() {
        // In this class hideLoading is reached only through onRegisterFail, so on success the view
        // must clear the loading state itself.
        showLoading();

        Action1<UploadToken> handleToken = this::handleUploadToken;
        // onFinish is overridden so a network failure, after the default handling in super, also
        // resets the screen through onRegisterFail.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                onRegisterFail();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "USER", handleToken, onError);
    }

    private void handleUploadToken(UploadToken token) {
        // Only state "20000" continues to the image upload; any other state shows the server
        // description and fails the registration.
        if (token.getState().equals("20000")) {
            uploadImages(imagePaths, token);
        } else {
            ToastUtil.showShortToast(token.getDescription());
            onRegisterFail();
        }
    }

    /**
     * 开始上传图片
     */
    private void uploadImages(ArrayList<String> paths, UploadToken token) {
        // Kept in a field so fillImageInfo can read the bucket name and the image prefix after the
        // upload completes.
        uploadToken = token;

        // saveAllToFiles runs on the IO scheduler and the result is delivered on the main thread;
        // an IOException is rethrown through Exceptions.propagate so it reaches the error action
        // and ends in onUploadError. The raw Func1/Action1 casts are why the class suppresses
        // unchecked warnings.
        Observable.just(paths)
                .map((Func1) o -> {
                    try {
                        return FileUtil.saveAllToFiles((ArrayList<String>) o);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw Exceptions.propagate(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action1) o -> {
                    uploadToQiniu(token, (File[]) o);
                }, throwable -> {
                    onUploadError((Throwable) throwable);
                });
    }


    /**
     * 开始上传图片到服务器
     */
    private void uploadToQiniu(UploadToken token, File[] files) {
        QiniuHelper qiniuHelper = new QiniuHelper();
        qiniuHelper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadImageOver() {
                // The flag picks the endpoint; only the plain path adds the stored location to the
                // body.
                if (isQqWechatLogin){
                    putUserInfoQqWechat(fillImageInfo(files));
                } else {
                    putUserInfo(fillImageInfo(files));
                }
            }

            @Override
            public void uploadProcess(int percent) {

            }

            @Override
            public void uploadError() {
                ToastUtil.showShortToast("上传图片失败~请重试~");
                onRegisterFail();
            }

            @Override
            public void uploadTimeout() {
                ToastUtil.showShortToast("上传图片超时~");
                onRegisterFail();
            }
        });

        // Files are uploaded under the image prefix that came with the token, and the same prefix
        // is later sent as imgPath.
        qiniuHelper.uploadFiles(token.getUploadToken(), token.getImagePreName(), files);
    }

    /**
     * 处理上传图片失败
     */
    private void onUploadError(Throwable throwable) {
        Log.d("PersonalPresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
        onRegisterFail();
    }


    /**
     * Mutates the shared registerBody and returns it. Only the first file names the photo: for
     * files a.jpg and b.jpg, photoName becomes "a.jpg", and an empty array leaves photoName unset.
     */
    private RegisterRequestBody fillImageInfo(File... files) {
        registerBody.setBucketName(uploadToken.getBucketName());
        registerBody.setImgPath(uploadToken.getImagePreName());
        if (files.length > 0) {
            registerBody.setPhotoName(files[0].getName());
        }
        return registerBody;
    }

    private void putUserInfo(RegisterRequestBody requestBody) {
        // Index 0 is used as latitude and index 1 as longitude.
        String[] location = SharedPreferenceUtil.getLocationStrings();
        requestBody.setLatitude(location[0]);
        requestBody.setLongitude(location[1]);

        Action1<RegisterResult> handleRegisterResult = this::handleRegisterResult;
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                onRegisterFail();
            }
        });

        Network.INSTANT.putUserInfo("put_user_info", requestBody, handleRegisterResult, onError);
    }

    final void handleRegisterResult(RegisterResult result) {
        // This endpoint reports success as "20002", while the QQ/WeChat endpoint uses "200" in
        // handleQqWechatResult.
        if (result.getState().equals("20002")) {
            // Credentials are saved before registerSuccess so the view can rely on them at once.
            saveLoginInfo(result);
            if (mvpView != null) {
                mvpView.registerSuccess(result.getUserId());
            }
        } else {
            onRegisterFail();
            ToastUtil.showShortToast(result.getDescription());
        }
    }

    private void onRegisterFail() {
        hideLoading();
        // The view may already be detached when a late callback arrives, hence the null check.
        if (mvpView != null) {
            mvpView.registerFail();
        }
    }

    private void putUserInfoQqWechat(RegisterRequestBody requestBody) {
        Action1<RegisterResult> handleRegisterResult = result -> handleQqWechatResult(result);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                onRegisterFail();
            }
        });

        Network.INSTANT.putUserInfoQQWechat("put_user_info", requestBody, handleRegisterResult, onError);
    }

    private void handleQqWechatResult(RegisterResult result) {
        if (result.getState().equals("200")) {
            saveLoginInfo(result);
            if (mvpView != null) {
                mvpView.registerSuccess(result.getUserId());
            }
        } else {
            onRegisterFail();
            ToastUtil.showShortToast(result.getDescription());
        }
    }

    private void saveLoginInfo(RegisterResult result) {
        SharedPreferenceUtil.saveUserIdAndToken(result.getUserId(), result.getToken());
        SharedPreferenceUtil.saveImCredentials(result.getOpenimUserId(), result.getOpenimPassword());
        // Gender is stored as the constant "A" here, whereas the bind flow in
        // VerificationPresenter stores the gender from the server.
        SharedPreferenceUtil.setHeaderUrlAndGender(result.getHeadPhoto(), "A");
        ImManager.getInstance().loginWithDefaultCallback();
    }
}
