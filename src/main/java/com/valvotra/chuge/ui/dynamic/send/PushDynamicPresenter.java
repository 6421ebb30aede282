/*
 * Publishes a post as a chain of asynchronous steps. submit stores the form fields and requests an
 * upload token. On state "20000" the photos are written to files on an io thread, then uploaded
 * with QiniuHelper from the main thread. When the upload finishes, a PushDynamic is built from the
 * token, the stored fields, the saved location and the file names, and it is sent. State "20016"
 * reports success to the view. Each failure branch hides the loading dialog that submit showed.
 * The fields carry state between steps, so a second submit before the first completes overwrites
 * them.
 */
package com.valvotra.chuge.ui.dynamic.send;

import android.util.Log;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.dynamic.PushDynamic;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QiniuHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushDynamicPresenter extends BasePresenter<PushDynamicMvpView> {
    private ArrayList<String> images;
    private String content;
    /**
     * Assigned in uploadImages and read later by uploadFiles and buildDynamic.
     */
    private UploadToken uploadToken;
    private String address;
    private String anonymous;

    /**
     * 初始化数据获取并提交
     */
    public void submit(String address, String content, String anonymous, ArrayList<String> images) {
        this.content = content;
        this.images = images;
        this.address = address;
        this.anonymous = anonymous;
        showLoading();
        // The callback is a raw Action1, so the emitted value is cast here.
        Action1 onNext = obj -> handleUploadToken((UploadToken) obj);
        // Network errors end in onFinish, which hides the loading dialog after the base handling.
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "DYNAMIC", onNext, error);
    }

    private void handleUploadToken(UploadToken uploadToken) {

        // "20000" is the only state that continues the upload; any other state shows the server's
        // description and stops.
        if (uploadToken.getState().equals("20000")) {
            uploadImages(images, uploadToken);
        } else {
            ToastUtil.showShortToast(uploadToken.getDescription());
            hideLoading();
        }
    }

    public void uploadImages(ArrayList<String> newImages, UploadToken uploadToken) {
        this.uploadToken = uploadToken;
        // subscribeOn moves the file conversion onto the io scheduler, and observeOn brings the
        // upload call back to the main thread. A conversion failure reaches handleUploadError
        // instead of uploadFiles.
        Observable.just(newImages)
                .map((images) -> compressImages(images))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((files) -> uploadFiles(files), this::handleUploadError);
    }

    /**
     * 将图片转换为待上传的文件
     *
     * @return 待上传的文件
     */
    private static File[] compressImages(ArrayList<String> newImages) {
        File[] images;
        try {
            // The IOException is checked, so Exceptions.propagate wraps it unchecked to let it
            // escape the map function and arrive as onError.
            images = FileUtil.saveAllToFiles(newImages);
            return images;
        } catch (IOException e) {
            e.printStackTrace();
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    private void uploadFiles(File[] files) {
        QiniuHelper qiniuHelper = new QiniuHelper();
        qiniuHelper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadImageOver() {  //上传完毕
                // Runs only after the upload finishes, so the post refers to files already stored
                // under the token's prefix.
                PushDynamic pushDynamic = buildDynamic(files);
                sendDynamic(pushDynamic);
            }

            @Override
            public void uploadProcess(int process) {  //上传过程

            }

            @Override
            public void uploadError() {  //上传错误
                ToastUtil.showShortToast("上传图片失败~请重试~");
                hideLoading();
            }

            @Override
            public void uploadTimeout() {
                ToastUtil.showShortToast("上传图片超时~");
                hideLoading();
            }
        });
        qiniuHelper.uploadFiles(uploadToken.getUploadToken(), uploadToken.getImagePreName(), files);
    }


    private void handleUploadError(Throwable throwable) {
        // Only hides the dialog; no message is shown to the user for this failure.
        Log.d("PushDynamicPresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
        hideLoading();
    }

    private PushDynamic buildDynamic(File... files) {
        ArrayList<String> photoList = new ArrayList<>();
        for (File file : files) {
            // Only bare file names are collected; the prefix travels separately as imgPath.
            photoList.add(file.getName());
        }
        PushDynamic pushDynamic = new PushDynamic();
        pushDynamic.setBucketName(uploadToken.getBucketName());
        pushDynamic.setAddress(address);
        pushDynamic.setContent(content);
        pushDynamic.setAnonymous(anonymous);
        pushDynamic.setImgPath(uploadToken.getImagePreName());
        // Index 0 is used as latitude and index 1 as longitude.
        String[] location = SharedPreferenceUtil.getLocationStrings();
        pushDynamic.setLatitude(location[0]);
        pushDynamic.setLongitude(location[1]);
        pushDynamic.setPhotoList(photoList);
        return pushDynamic;
    }

    private void sendDynamic(PushDynamic pushDynamic) {
        Action1 onNext = o -> handlePushResult((BaseResp) o);
        Action1<Throwable> error = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
                });
        Network.INSTANT.pushDynamic("push_dynamic", pushDynamic, onNext, error);
    }

    private void handlePushResult(BaseResp result) {
        // Runs before the state check, so the dialog closes on both success and failure.
        hideLoading();
        if (result.getState().equals("20016")) {
            // The view may be detached by now, so success is only reported while it is attached.
            if (view != null) {
                view.pushSuccess();
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
        }
    }
}
