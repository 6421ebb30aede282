/*
 * Runs a gallery photo update as a chain of asynchronous steps: fetch an upload token, compress
 * the newly selected images off the main thread, upload them with QiniuHelper, then post the full
 * ordered list of names to the server. Each step's result comes back through a small callback
 * class that calls a package-private method here, so control passes through setData,
 * loadUploadToken, handleToken, uploadFiles, uploadImages, submitPhotos and handleSubmitResult in
 * turn. The fields carry the token and path lists between steps, and the failure handlers and the
 * submit reply hide the loading indicator.
 */
package com.valvotra.chuge.ui.people.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.account.PhotosUploadPost;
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

public class GalleryPresenter extends BasePresenter<PersonalGalleryMvp> {

    /**
     * Photos to keep, as local paths or http URLs; their order becomes the submitted sort order,
     * and buildPostInfo appends each newly uploaded file after them.
     */
    private ArrayList<String> localPaths = new ArrayList<>();
    /**
     * Images picked for upload; only these are compressed and sent to storage.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Absolute paths of the latest round's uploads, in the same order as that round's File array;
     * passed to the view on success.
     */
    private ArrayList<String> fileNames = new ArrayList<>();
    private String modifyPhotoFlag;
    /**
     * Stored in uploadFiles before any upload starts, so the later asynchronous uploadImages step
     * can read it.
     */
    private UploadToken uploadToken;

    /**
     * Copies the given lists instead of keeping the caller's references, then starts the chain at
     * once.
     */
    public void setData(ArrayList<String> localPaths,
                        ArrayList<String> selectedPaths,
                        String modifyPhotoFlag) {
        this.localPaths.clear();
        this.localPaths.addAll(localPaths);
        this.selectedPaths.clear();
        this.selectedPaths.addAll(selectedPaths);
        this.modifyPhotoFlag = modifyPhotoFlag;
        loadUploadToken();
    }

    /**
     * Loading is shown here; this error handler hides it, while a successful reply carries on into
     * the upload steps.
     */
    public void loadUploadToken() {
        showLoading();
        Action1<UploadToken> handleTokenAction = UploadTokenCallback.of(this);
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                GalleryPresenter.this.hideLoading();
            }
        });
        Network.INSTANT.getUploadToken("getUploadToken", "USER", handleTokenAction, errorAction);

    }

    void handleToken(UploadToken uploadToken) {
        if (uploadToken.getState().equals("20000")) {//成功：20000
            uploadFiles(selectedPaths, uploadToken);
        } else {
            ToastUtil.showShortToast(uploadToken.getDescription());
            hideLoading();
        }
    }


    /**
     * With nothing selected, skips compression and upload and submits the kept list directly;
     * otherwise compresses on an io thread and delivers the files on the main thread to
     * uploadImages, or any error to onUploadError.
     */
    private void uploadFiles(ArrayList<String> path, UploadToken uploadToken) {
        this.uploadToken = uploadToken;
        if (path.size() == 0) {
            submitPhotos(buildPostInfo(uploadToken));
        } else {
            Observable.just(path)
                    .map(FileListMapper.getInstance())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FilesReadyCallback.of(this), UploadErrorCallback.of(this));
        }
    }


    /**
     * Runs inside the map step on the io scheduler; Func1 cannot throw checked exceptions, so the
     * IOException is rethrown unchecked and RxJava routes it to the error callback.
     */
    static File[] compressImages(ArrayList<String> list) {
        try {
            return FileUtil.saveAllToFiles(list);
        } catch (IOException e) {
            e.printStackTrace();
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Uploads under the stored token's key prefix; only the completion callback moves on to
     * submitPhotos, while error and timeout show a toast and hide loading.
     */
    void uploadImages(File[] files) {
        QiniuHelper qiniuHelper = new QiniuHelper();
        qiniuHelper.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadImageOver() {
                submitPhotos(buildPostInfo(uploadToken, files));
            }

            @Override
            public void uploadProcess(int process) {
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

    void onUploadError(Throwable throwable) {
        Log.d("GalleryPresenter", "call: 在上传图片的时候发生错误，rxGetNewImage");
        hideLoading();
    }


    /**
     * Builds the sort list by walking localPaths in order. An entry that matches a just-uploaded
     * file uses that file's name; any other entry takes its name from its own path. Called without
     * files, the varargs array is empty rather than null, so fileNames stays cleared.
     */
    private PhotosUploadPost buildPostInfo(@NonNull UploadToken uploadToken, @Nullable File... uploadedImageFiles) {
        PhotosUploadPost postInfo = new PhotosUploadPost();
        ArrayList<String> list = new ArrayList<>();
        fileNames.clear();
        if (uploadedImageFiles != null) {
            for (File file : uploadedImageFiles) {
                localPaths.add(file.getAbsolutePath());
                fileNames.add(file.getAbsolutePath());
            }
        }
        for (String localFilePath1 : localPaths) {
            boolean flag = false;
            if (uploadedImageFiles != null) {
                // fileNames was filled in the same order as uploadedImageFiles, so a match at
                // index i names uploadedImageFiles[i].
                for (int index = 0; index < fileNames.size(); index++) {
                    if (localFilePath1.equals(fileNames.get(index))) {
                        flag = true;
                        list.add(uploadedImageFiles[index].getName());
                        break;
                    }
                }
            }
            if (!flag) {
                String fileName1;
                // For an http entry, takes the text after the first '.com/', cuts it at '?', and
                // keeps the second '/' segment, so 'dir/n.jpg?v=1' gives 'n.jpg'. A local path
                // keeps its last segment, so '/sdcard/p/a.jpg' gives 'a.jpg'.
                if (localFilePath1.startsWith("http:")) {
                    fileName1 = localFilePath1.split("\\.com/")[1].split("\\?")[0].split("/")[1];
                } else {
                    fileName1 = localFilePath1.split("/")[localFilePath1.split("/").length - 1];
                }
                list.add(fileName1);
                Log.d("GalleryPresenter", "getPostInfo: -----:" + list);
            }
        }
        postInfo.setBucketName(uploadToken.getBucketName());
        postInfo.setImgPath(uploadToken.getImagePreName());
        postInfo.setIsModifyPhoto(modifyPhotoFlag);
        postInfo.setSortList(list);
        return postInfo;
    }


    /**
     * The reply goes to handleSubmitResult; on a request error, onFinish hides loading if a view
     * is still attached.
     */
    private void submitPhotos(PhotosUploadPost photosUploadPost) {
        Action1<BaseResp> resultAction = SubmitResultCallback.of(this);
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
        Network.INSTANT.uploadPhotos("uploadPhotos", photosUploadPost, resultAction, errorAction);
    }

    /**
     * 提交照片信息的响应结果
     */
    void handleSubmitResult(BaseResp baseResp) {
        // Loading is hidden before the state check so it clears on both outcomes.
        if (view != null) {
            view.hideLoading();
        }
        if (baseResp.getState().equals("20026")) {//上传图片操作完成：20026
            if (view != null) {
                // Holds this round's uploaded paths, or is empty when nothing new was selected.
                view.uploadImageSuccess(fileNames);
            }
        } else {
            ToastUtil.showShortToast(baseResp.getDescription());
        }
    }

}
