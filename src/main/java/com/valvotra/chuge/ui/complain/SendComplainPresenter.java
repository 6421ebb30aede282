/*
 * Backs the complaint screen: it loads the reason list and, on submit, saves the form values in
 * fields that later steps of the chain read. Each network reply is compared with a fixed state
 * code; on a mismatch the server's description is shown as a toast. Compression runs on the io
 * scheduler, and uploading carries on on the main thread. mvpView is null-checked before each view
 * call because replies arrive asynchronously.
 */
package com.valvotra.chuge.ui.complain;

import android.util.Log;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.complain.ComplainReasonResult;
import com.valvotra.chuge.model.complain.PushComplain;
import com.valvotra.chuge.net.ErrorActionFactory;
import com.valvotra.chuge.net.NetCallback;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QiniuHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends a complaint in a fixed chain: upload token, then image compression, then upload, then
 * complaint request. The loading dialog opens at the token request and is closed on the token,
 * compression, upload and send failure paths and on the final result.
 */
public class SendComplainPresenter extends BasePresenter<SendComplainMvp> {
    private ArrayList<String> images;
    private UploadToken uploadToken;

    private String reasonCode;
    private String complainedUserId;
    private String dateId;
    private String content;

    public void loadComplainReasons() {
        // A network error and a non-matching state both end in loadComplainReasonFail, which
        // closes the screen.
        Action1<ComplainReasonResult> data = result -> handleComplainReasons(result);
        Action1<Throwable> error = new ErrorActionFactory().create(new NetCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.loadComplainReasonFail();
                }
            }
        });
        Network.INSTANT.getComplainReason("getComplainReason", data, error);
    }

    private void handleComplainReasons(ComplainReasonResult complainReasonResult) {
        // Only state "20086" counts as success here. Any other state is treated as a failure, and
        // its description is shown.
        if (complainReasonResult.getState().equals("20086")) {
            if (mvpView != null) {
                mvpView.showComplainReason(complainReasonResult.getAdpCodeInfos());
            }
        } else {
            ToastUtil.showShortToast(complainReasonResult.getDescription());
            if (mvpView != null) {
                mvpView.loadComplainReasonFail();
            }
        }

    }

    public void submitComplain(String complainedUserId, String dateId, String reasonCode, String content, List<String> images) {
        this.complainedUserId = complainedUserId;
        this.dateId = dateId;
        this.reasonCode = reasonCode;
        this.content = content;
        // The cast needs an ArrayList, which SendComplainActivity passes. The list is stored
        // rather than copied, so later edits by the screen are visible to the compression step.
        this.images = (ArrayList<String>) images;
        requestUploadToken();
    }

    private void requestUploadToken() {
        showLoading();
        Action1<UploadToken> rxGetUpLoadToken = tokens -> handleUploadToken(tokens);
        Action1<Throwable> error = new ErrorActionFactory().create(new NetCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "DATECOMPLAIN", rxGetUpLoadToken, error);
    }

    private void handleUploadToken(UploadToken uploadToken) {
        // This success code differs from the ones checked for the reason list and for the send
        // result.
        if (uploadToken.getState().equals("20000")) {
            uploadImages(images, uploadToken);
        } else {
            ToastUtil.showShortToast(uploadToken.getDescription());
            hideLoading();
        }
    }

    private void uploadImages(ArrayList<String> images,final UploadToken uploadToken) {
        // Stored so that buildComplain, which runs after the upload, can read the bucket name and
        // image prefix.
        this.uploadToken = uploadToken;
        // If compression throws, Exceptions.propagate carries the error to onImageError on the
        // main thread, which closes the loading dialog.
        Observable.just(images)
                .map(photos -> compressImages(photos))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> uploadFiles(uploadToken, files), throwable -> onImageError(throwable));
    }


    /**
     * Static and package-visible, so it can be called without a presenter. It returns what
     * FileUtil.saveAllToFiles produces for the given paths.
     */
    static File[] compressImages(ArrayList<String> photoFiles) {
        try {
            return FileUtil.saveAllToFiles(photoFiles);
        } catch (IOException e) {
            e.printStackTrace();
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Creates a new QiniuHelper for each submission. uploadImageOver goes on to the send request,
     * while error and timeout show a toast and close the loading dialog. Progress reports are
     * ignored.
     */
    void uploadFiles(final UploadToken uploadToken, final File[] files) {
        QiniuHelper qiniuHelper = new QiniuHelper();
        qiniuHelper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadProcess(int process) {

            }

            @Override
            public void uploadImageOver() {
                requestSendComplain(buildComplain(files));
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
        });
        qiniuHelper.uploadFiles(uploadToken.getUploadToken(), uploadToken.getImagePreName(), files);
    }

    void onImageError(Throwable throwable) {
        Log.d("SendComplainPresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
        hideLoading();
    }

    /**
     * Only file names go into the photo list; the shared prefix from the token is sent separately
     * as imgPath. Example: files /x/a.jpg and /x/b.jpg give the photo list [a.jpg, b.jpg].
     */
    private PushComplain buildComplain(File... params) {
        ArrayList<String> list = new ArrayList<>();
        for (File file : params) {
            list.add(file.getName());
        }
        PushComplain pushComplain = new PushComplain();
        pushComplain.setPhotoList(list);
        pushComplain.setImgPath(uploadToken.getImagePreName());
        pushComplain.setContent(content);
        pushComplain.setBucketName(uploadToken.getBucketName());
        pushComplain.setComplainedUserId(complainedUserId);
        pushComplain.setComplainReason(reasonCode);
        pushComplain.setDateId(dateId);
        return pushComplain;
    }

    private void requestSendComplain(PushComplain pushComplain) {
        Action1<BaseResp> data = resp -> handleSendResult(resp);
        Action1<Throwable> error = new ErrorActionFactory().create(new NetCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.sendComplain("sendComplain", pushComplain, data, error);
    }

    void handleSendResult(BaseResp resp) {
        // Loading is closed before the state check, so neither success nor failure leaves the
        // dialog open.
        hideLoading();
        // On any other state the screen stays open and shows the description, so the user can send
        // again.
        if (resp.getState().equals("20076")) {
            if (mvpView != null) {
                mvpView.sendComplainSuccess();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
