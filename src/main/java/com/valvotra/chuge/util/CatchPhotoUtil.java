/*
 * Opens either the system image picker or the camera, then turns the matching activity result into
 * a file path for a CatchPhotoListener. openAlbum and openCamera launch through the Activity or
 * Fragment host chosen by hostType, using request code 26 for the album and 27 for the camera. The
 * host must pass its onActivityResult arguments to handleActivityResult so the codes can be
 * matched. The camera path depends on photoUri, which openCamera stores on this instance before
 * launching and handleActivityResult reads back on return.
 */
package com.valvotra.chuge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.MediaFileUtil;
import com.valvotra.chuge.util.user.UriPathResolver;

public class CatchPhotoUtil {

    /**
     * Set by openCamera and read back for request 27; the camera writes its file to this uri
     * because it is passed as EXTRA_OUTPUT.
     */
    private Uri photoUri;
    private BaseActivity activity;
    private Context context;
    private Fragment fragment;

    // 28: Activity 宿主, 29: Fragment 宿主
    private int hostType;
    /**
     * Optional; when it is null the path is still resolved, and for the camera still scanned, but
     * nobody is notified.
     */
    public CatchPhotoListener listener;

    public CatchPhotoUtil(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
        hostType = 28;
    }

    public void setListener(CatchPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * 打开系统相册
     */
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // resolveActivity returns null when no installed app handles an image GET_CONTENT intent;
        // in that case a no_album toast is shown and nothing is launched.
        if (intent.resolveActivity(
                hostType == 28 ? activity.getPackageManager()
                        : fragment.getActivity().getPackageManager())
                != null) {
            // 请求码 26: 相册
            switch (hostType) {

                case 28:
                    activity.startActivityForResult(intent, 26);
                    break;
                case 29:
                    fragment.startActivityForResult(intent, 26);
                    break;
            }
        } else {
            ToastUtil.showShortToastResource(R.string.no_album);
        }
    }

    /**
     * 打开拍照界面
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = MediaFileUtil.getOutputMediaUri(1);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // 请求码 27: 拍照
        switch (hostType) {
            case 28:
                activity.startActivityForResult(intent, 27);
                break;
            case 29:
                fragment.startActivityForResult(intent, 27);
                break;
        }
    }

    /**
     * 处理返回结果
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes other than 26 and 27 match no case and are ignored, so the host can pass
        // every result here.
        String resultPhoto;
        switch (requestCode) {
            case 27:
                if (resultCode == Activity.RESULT_OK) {
                    //动作成功

                    if (photoUri != null) {

                        Log.e("拍照返回的地址", "Image saved to:\n"
                                + photoUri.toString() + "\n"
                                + UriPathResolver.getRealPath(context, photoUri));

                        resultPhoto = UriPathResolver.getRealPath(context, photoUri);

                        FileUtil.scanMediaFile(resultPhoto);

                        if (listener != null) {
                            listener.catchPhotoSuccess(resultPhoto);
                        }
                    } else {
                        Log.e("拍照返回的地址", "onActivityResult: 是空的");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showShortToastResource(R.string.cancel_capture);
                } else {
                    ToastUtil.showShortToastResource(R.string.capture_error);
                }

                break;
            case 26:

                // A cancelled pick and an OK result with null data both end in the choose_img_fail
                // toast.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    Uri selectedImage = data.getData();
                    resultPhoto = UriPathResolver.getRealPath(context, selectedImage);
                    Log.e("相册返回的地址", resultPhoto);

                    if (listener != null) {
                        listener.catchPhotoSuccess(resultPhoto);
                    }

                } else {
                    ToastUtil.showShortToastResource(R.string.choose_img_fail);
                }

                break;
        }
    }


    public interface CatchPhotoListener {
        void catchPhotoSuccess(String fileName);
    }
}
