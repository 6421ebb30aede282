/*
 * Opens the album picker or the camera for a host screen and returns the chosen image's file path
 * through CatchPhotoListener. Request code 26 marks the album and 27 marks the camera, and the
 * host must pass its onActivityResult to this object's onActivityResult. hostType 28 means an
 * activity host and 29 a fragment host; the only constructor sets 28. takePhoto stores the output
 * Uri in photoUri and the result reads it back, so the same instance must handle both the launch
 * and the result.
 */
package com.valvotra.xiaoxiao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseActivity;

/**
 * 到相册、到相机获取图片
 */
public class CatchPhotoUtil {

    /**
     * Used by UriPathUtil to turn returned Uris into file paths.
     */
    private Context context;
    private BaseActivity activity;
    private Fragment fragment;
    /**
     * The camera writes to this Uri, so the path is read from it on return rather than from the
     * result Intent.
     */
    private Uri photoUri;
    private int hostType;//宿主的类型    28 activity  ，29 fragment

    public CatchPhotoListener listener;

    public interface CatchPhotoListener {
        void catchPhotoSuccess(String photoUrl);
    }

    public CatchPhotoUtil(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.hostType = 28;
    }


    public void setCatchPhotoListener(CatchPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * 从相册获取图片
     */
    public void pickFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 判断是否有与该intent对应的应用程序可以处理pickPhoto。
        if (intent.resolveActivity(hostType == 28 ? activity.getPackageManager() : fragment.getActivity().getPackageManager()) != null) {
            // 相册可以工作,跳转（请求码26：相册）
            switch (hostType) {
                case 28:
                    activity.startActivityForResult(intent, 26);
                    break;
                case 29:
                    fragment.startActivityForResult(intent, 26);
                    break;
            }
        } else {
            // 相册不能打开，需要告知用户
            ToastUtil.showToast(R.string.no_album);
        }
    }

    /**
     * 从相机获取图片
     */
    public void takePhoto() {
        //拍照
        Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Created before the launch and kept in the field, because the result callback needs the
        // same Uri.
        photoUri = MediaUriUtil.getOutputUri(1);
        intent3.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // 请求码27：相机
        switch (hostType) {
            case 28:
                activity.startActivityForResult(intent3, 27);
                break;
            case 29:
                fragment.startActivityForResult(intent3, 27);
                break;
        }

    }


    /**
     * 活动处理
     *
     * @param requestCode 请求的code
     * @param resultCode 结果的code
     * @param data  数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes other than 26 and 27 fall to default and are ignored, so the host can pass all of
        // its results here.
        switch (requestCode) {
            case 26://到相册
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // Get the path from the Uri
                    String path = UriPathUtil.getPath(context, uri);
                    Log.e("\u76f8\u518c\u8fd4\u56de\u7684\u5730\u5740", path);
                    if (listener != null) {
                        listener.catchPhotoSuccess(path);
                    }
                } else {
                    // A cancelled pick and a missing data Intent show the same toast, and the
                    // listener is not called.
                    ToastUtil.showToast( R.string.choose_img_fail);
                }
                break;
            case 27://到相机
                if (resultCode == Activity.RESULT_OK) {
                    if (photoUri != null) {
                        Log.e("\u62cd\u7167\u8fd4\u56de\u7684\u5730\u5740", "Image saved to:\n" +
                                photoUri.toString() + "\n" + UriPathUtil.getPath(context, photoUri));
                        String path = UriPathUtil.getPath(context, photoUri);
                        // The file path is passed to ImageSaver.scanFile before the listener
                        // receives it.
                        ImageSaver.scanFile(path);
                        if (listener != null) {
                            listener.catchPhotoSuccess(path);
                        }
                    } else {
                        Log.e("\u62cd\u7167\u8fd4\u56de\u7684\u5730\u5740", "onActivityResult: \u662f\u7a7a\u7684");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(R.string.cancel_capture);
                } else {
                    ToastUtil.showToast( R.string.capture_error);
                }
                break;
            default:
                break;
        }
    }
}
