/*
 * Publishes a recorded clip in three steps: it asks the server for an upload token, uploads the
 * file to Qiniu storage with QiniuHelper, then posts a PushSound record describing it. uploadSound
 * stores the city and duration in fields, uploadFile stores the token, and buildSound reads all
 * three, so a later call overwrites what an earlier unfinished one will use. A state of "20000"
 * counts as success in both server replies; other states show the server's description. The view
 * hears back only from the final publish step, while earlier failures just hide the loading
 * dialog.
 */
package com.valvotra.chuge.ui.sound.push;

import android.util.Log;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.sound.PushSound;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QiniuHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushSoundPresenter extends BasePresenter<PushSoundMvp> {
    private UploadToken uploadToken;
    private String address;
    private String duration;

    /**
     * duration is seconds as text, such as "12"; it and address are only stored here and are read
     * later by buildSound.
     */
    public void uploadSound(String audioPath, String duration, String address) {
        this.address = address;
        this.duration = duration;
        showLoading();
        Action1 onNext = (obj) -> onUploadToken(audioPath, (UploadToken) obj);
        // Request errors go to the shared HTTP error handler, whose onFinish hides the loading
        // dialog without calling back into the view.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "MEDIA", onNext, onError);
    }

    private void onUploadToken(String audioPath, UploadToken uploadToken) {
        // Only state "20000" goes on to the file upload; any other reply shows its description and
        // stops.
        if (uploadToken.getState().equals("20000")) {
            //上传文件获取到七牛的token执行文件上传并组装上传所需的参数
            uploadFile(audioPath, uploadToken);
        } else {
            ToastUtil.showShortToast(uploadToken.getDescription());
            hideLoading();
        }
    }

    //上传音频文件
    private void uploadFile(String audioPath, UploadToken uploadToken) {
        this.uploadToken = uploadToken;
        // The existence check runs on an IO thread and the upload starts back on the main thread;
        // a missing file ends in onError.
        Observable.just(audioPath).map(s -> checkFileExists(audioPath, s)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> uploadImage(uploadToken, file), throwable -> onError(throwable));
    }

    private static File checkFileExists(String audioPath, String s) {
        final File file = new File(audioPath);
        if (!file.exists()) {
            // Exceptions.propagate wraps the checked Throwable in a RuntimeException so it can be
            // thrown from the map step and reach the subscriber's error callback.
            throw Exceptions.propagate(new Throwable("file not exists"));
        }
        return file;
    }


    /**
     * Uploads the file with the token and its getImagePreName value; success goes on to pushSound,
     * while errors and timeouts show a message and hide the loading dialog.
     */
    private void uploadImage(final UploadToken data, final File file) {
        final QiniuHelper helper = new QiniuHelper();
        helper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadImageOver() {
                // buildSound reads the fields set earlier, so the record matches the latest
                // uploadSound call.
                pushSound(buildSound(file));//上传文件成功后,进入发布声音接口
            }

            @Override
            public void uploadProcess(int percent) {

            }

            @Override
            public void uploadError() {
                ToastUtil.showShortToast("上传文件失败~请重试~");
                hideLoading();
            }

            @Override
            public void uploadTimeout() {
                ToastUtil.showShortToast("上传文件超时~");
                hideLoading();
            }
        });
        //调用七牛上传方法上传文件
        helper.uploadFiles(data.getUploadToken(), data.getImagePreName(), file);
    }

    private void onError(Throwable throwable) {
        Log.d("PushSoundPresenter", "call: 在上传文件的时候发生错误，rxGetNewImage");
        hideLoading();
    }

    /**
     * Fills the publish record from the token's name prefix and bucket, the file's name, the
     * stored city and duration, and the saved location.
     */
    private PushSound buildSound(File file) {
        PushSound pushImage = new PushSound();
        //设置图片数据
        pushImage.setImgPath(uploadToken.getImagePreName());
        //设置发布地址
        String[] loc = SharedPreferenceUtil.getLocationStrings();
        // Index 0 is used as latitude and index 1 as longitude, so getLocationStrings must return
        // at least two entries.
        pushImage.setLongitude(loc[1]);
        pushImage.setLatitude(loc[0]);
        //设置空间名称
        pushImage.setBucketName(uploadToken.getBucketName());
        //文件的名称
        pushImage.setAudioFileName(file.getName());
        //设置城市
        pushImage.setAddress(address);
        //设置时长
        pushImage.setDuration(duration);
        return pushImage;
    }

    private void pushSound(PushSound pushSound) {
        Action1 subscribe = resp -> onPushResult((BaseResp) resp);
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
                // Every callback into view is guarded by a null check.
                if (view != null) {
                    view.uploadSoundFail();
                }
            }
        });
        Network.INSTANT.pushSound("PUSH_SOUND", pushSound, subscribe, error);
    }


    private void onPushResult(BaseResp baseResp) {
        hideLoading();
        // Loading is hidden first in both branches; any state other than "20000" shows the
        // server's description and reports failure to the view.
        if (baseResp.getState().equals("20000")) {
            if (view != null) {
                view.uploadSoundSuccess();
            }
        } else {
            ToastUtil.showShortToast(baseResp.getDescription());
            if (view != null) {
                view.uploadSoundFail();
            }
        }

    }
}
