/*
 * Publishes a wish in one of two ways. publishTextOnly sends the text at once. publishWish first
 * requests an upload token, compresses the chosen images on an IO thread and uploads them, and
 * only then sends the wish naming the uploaded files. Content, images and the token are held in
 * fields between these asynchronous steps, so buildPushWish depends on the earlier steps having
 * set them. The failures along the upload and publish chain hide the loading dialog; success calls
 * view.pushSuccess with the new id. fetchHotWishes loads hot wish texts separately.
 */
package com.valvotra.chuge.ui.wish.send;

import android.util.Log;

import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.wish.HotWish;
import com.valvotra.chuge.model.wish.PushWish;
import com.valvotra.chuge.model.wish.PushWishResp;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PushWishPresenter extends BasePresenter<PushWishMvp> {
    /**
     * Set in uploadImages and read by uploadImageFiles and buildPushWish for the token, bucket
     * name and image prefix.
     */
    private UploadToken uploadToken;
    private String content;
    private ArrayList<String> images;

    public void publishWish(String content, ArrayList<String> images) {
        this.content = content;
        this.images = images;
        showLoading();
        // The token reply goes to onUploadTokenReceived; a network error hides the loading dialog
        // in onFinish.
        Action1<UploadToken> onNext = token -> onUploadTokenReceived(token);

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                PushWishPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "MEDIA", onNext, onError);
    }

    private void onUploadTokenReceived(UploadToken token) {
        // Only a state of "20000" continues to the upload. Any other state shows the server's
        // description as a toast and stops.
        if (token.getState().equals("20000")) {
            uploadImages(images, token);

        } else {
            ToastUtil.showShortToast(token.getDescription());
            hideLoading();
        }
    }

    /**
     * 只有文字直接push
     *
     * @param content 心愿文字内容
     */
    public void publishTextOnly(String content) {
        this.content = content;
        // An empty array makes buildPushWish leave the bucket name and image path null and send an
        // empty photo list, so uploadToken is never read on this path.
        File[] fileSet = new File[0];
        pushWish(buildPushWish(fileSet));

    }

    public void uploadImages(ArrayList<String> imageUrls, UploadToken bean) {
        this.uploadToken = bean;
        // The list is turned into files on Schedulers.io(), and uploadImageFiles then runs with
        // them on the main thread. A failure while saving files reaches onUploadError instead.
        Observable.just(imageUrls)
                .map((Func1) strings -> compressImages((ArrayList<String>) strings))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Action1<File[]>) files -> uploadImageFiles(files), error -> onUploadError((Throwable) error));

    }

    private void onUploadError(Throwable error) {
        Log.d("PushWishPresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
        hideLoading();
    }

    private PushWish buildPushWish(File... files) {
        ArrayList<String> photoList = new ArrayList<>();
        for (File file : files) {
            // Only file names go into the photo list; the image path set below supplies the
            // token's prefix for them.
            photoList.add(file.getName());
        }
        PushWish pushWish = new PushWish();
        // files.length > 0 decides whether the token fields are read, so the text-only path works
        // while uploadToken is still null.
        pushWish.setBucketName(files.length > 0 ? uploadToken.getBucketName() : null);
        pushWish.setContent(content);
        pushWish.setImgPath((files.length > 0) ? uploadToken.getImagePreName() : null);
        // The returned array is read by index: 0 is latitude, 1 is longitude and 2 is address.
        String[] locationInfo = SharedPreferenceUtil.getLocationStringsWithCity("未知");
        pushWish.setLatitude(locationInfo[0]);
        pushWish.setLongitude(locationInfo[1]);
        pushWish.setAddress(locationInfo[2]);
        pushWish.setPhotoList(photoList);
        return pushWish;
    }

    private static File[] compressImages(ArrayList<String> imageUrls) {
        File[] set = new File[]{};
        try {
            set = FileUtil.saveAllToFiles(imageUrls);
        } catch (IOException e) {
            e.printStackTrace();
            // Exceptions.propagate wraps the checked IOException in an unchecked one, so it leaves
            // the map step and reaches the subscriber's error callback.
            throw rx.exceptions.Exceptions.propagate(e);
        }
        return set;
    }

    private void uploadImageFiles(final File[] files) {
        QiniuHelper qiniuHelper = new QiniuHelper();
        qiniuHelper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadImageOver() {
                // The wish is sent only after the helper reports the upload as finished, and it
                // reuses the same File array for the photo names.
                pushWish(buildPushWish(files));
            }

            @Override
            public void uploadError() {
                ToastUtil.showShortToast("上传图片失败~请重试~");
                PushWishPresenter.this.hideLoading();
            }

            @Override
            public void uploadTimeout() {
                ToastUtil.showShortToast("上传图片超时~");
                PushWishPresenter.this.hideLoading();
            }

            @Override
            public void uploadProcess(int process) {

            }
        });
        // Files are uploaded under the token's image prefix, the same value buildPushWish sends as
        // the image path.
        qiniuHelper.uploadFiles(uploadToken.getUploadToken(), uploadToken.getImagePreName(), files);
    }

    private void pushWish(PushWish push) {
        Action1<PushWishResp> onNext = response -> onPushResult(response);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                PushWishPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.pushWish("push_wish", push, onNext, onError);
    }

    private void onPushResult(PushWishResp response) {
        // Loading is hidden before the state is checked, so both outcomes end it.
        hideLoading();
        if (response.getState().equals("20000")) {
            if (view != null) {
                view.pushSuccess(response.getWishcardId());
            }
        } else {
            ToastUtil.showShortToast(response.getDescription());
        }
    }

    public void fetchHotWishes() {
        Action1<HotWish> onNext = hotWish -> onHotWishes(hotWish);

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // A network failure hides the hot-wish area, just as a state other than "20000"
                // does in onHotWishes.
                if (view != null) {
                    view.getHotWishFail();
                }
            }
        });
        Network.INSTANT.getHotWish("getHotWish", onNext, onError);
    }

    void onHotWishes(HotWish hotWish) {
        if (hotWish.getState().equals("20000")) {
            if (view != null) {
                view.getHotWishSuccess(hotWish.getContents());
            }
        } else {
            if (view != null) {
                view.getHotWishFail();
            }

        }
    }
}
