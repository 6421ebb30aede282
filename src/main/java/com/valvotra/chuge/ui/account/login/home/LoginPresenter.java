/*
 * Handles the network side of login: password login and the third-party check each send the saved
 * latitude and longitude. A successful state saves the user id, token, IM credentials and profile
 * to preferences, starts the IM login and notifies the view. When the third-party check returns
 * state 201, the view calls prepareQQWechatBody. That begins a chain: fill qqWechatBody, download
 * the avatar (falling back to the bundled icon.png), fetch an upload token, load the file on an io
 * thread, upload it with QiniuHelper, then resend the check with the avatar and hometown. The
 * fields carry data between these asynchronous steps.
 */
package com.valvotra.chuge.ui.account.login.home;

import android.util.Log;

import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.account.IdPassword;
import com.valvotra.chuge.model.account.LoginSuccess;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.model.account.QQWechatLoginBody;
import com.valvotra.chuge.model.account.QQWechatLoginBody2;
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
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginHomeMvpView> {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Replaced with a one-element list on each uploadImages call and read once the upload token
     * arrives.
     */
    private ArrayList<String> imagePaths;
    /**
     * Stored by uploadImageFiles so that buildQQWechatBody, which runs later from the upload
     * callback, can read the bucket and image prefix.
     */
    private UploadToken uploadToken;
    /**
     * Created on first use and reused by later registrations, so a field keeps its earlier value
     * unless the chain sets it again.
     */
    private QQWechatLoginBody2 qqWechatBody;
    /**
     * Set by the fragment from reverse geocoding; it stays null until that arrives and is sent as
     * it is with the registration request.
     */
    private  String hometown;

    /** 登录 */
    public void login(IdPassword data) {
        // 保存用户密码到本地
        SharedPreferenceUtil.setUserPassword(data.getPassword());

        // Read after the password hash has been saved, so the stored hash changes even when this
        // login fails; location[0] is the latitude and location[1] the longitude.
        String[] location = SharedPreferenceUtil.getLocationStrings();
        data.setLongitude(location[1]);
        data.setLatitude(location[0]);

        rx.functions.Action1<LoginSuccess> rxSuccess = loginSuccess -> {
            handleLoginSuccess(loginSuccess);
        };

        rx.functions.Action1<Throwable> rxError = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.login("login_login", data, rxSuccess, rxError);
    }
    private void handleLoginSuccess(LoginSuccess loginSuccess) {

        // Only state "20006" counts as success for password login; any other state shows the
        // server's description and leaves the stored user data as it was.
        if (loginSuccess.getState().equals("20006")) {
            saveLoginInfo(loginSuccess);
            if (view != null) view.loginSuccess();
        } else {
            ToastUtil.showShortToast(loginSuccess.getDescription());
        }
    }

    /**
     * 本方法适合第三方登录的请求。传递的参数需要包括：appName 和 openid.
     *
     * 注意，此接口对qq和wechat情况进行了区分判断处理
     *      1. 系统没有账户 -> 返回201，通知界面进行绑定
     *      2. 系统存在账户 -> 返回200，并保存用户数据到本地
     */
    public void checkQQWechatLogin(QQWechatLoginBody data) {
        rx.functions.Action1<LoginSuccess> rxAction = _type -> {
            handleQQWechatCheck(_type);
        };
        rx.functions.Action1<Throwable> rxError = new HttpErrorHandler().createErrorHandler(null);

        String[] location = SharedPreferenceUtil.getLocationStrings();
        data.setLongitude(location[1]);
        data.setLatitude(location[0]);

        Network.INSTANT.checkQQWechatLogin("checkQQWechatLogin", data, rxAction, rxError);
    }
    /**
     * State "200" logs the user in the same way as a password login, "201" asks the view to start
     * binding (which leads back to prepareQQWechatBody), and any other state shows the server's
     * description.
     */
    private void handleQQWechatCheck(LoginSuccess loginSuccess) {
        String state = loginSuccess.getState();
        switch (state) {
            case "200":
                saveLoginInfo(loginSuccess);
                if (view != null) view.loginSuccess();
                break;
            case "201":
                if (view != null) view.qqWechatBind();
                break;
            default:
                ToastUtil.showShortToast(loginSuccess.getDescription());
                break;
        }
    }

    /**
     * 这里是qq和微信提供的登陆信息（有昵称，性别和头像路径一并提供）
     */
    public void prepareQQWechatBody(OtherLoginInfo info) {
        // 准备发送的信息
        if (qqWechatBody == null){
            qqWechatBody=new QQWechatLoginBody2();
        }
        qqWechatBody.setOpenId(info.getOpenId());
        qqWechatBody.setAppName(info.getLoginType());
        qqWechatBody.setGender(info.getGender());
        String name = info.getNickName();
        // Nicknames longer than 8 characters are cut to their first 8, so a 10-character name
        // keeps characters 0 to 7; shorter names pass unchanged.
        name = (name.length() > 8) ? name.substring(0, 8) : name;
        qqWechatBody.setNickName(name);
        // Starts the asynchronous avatar chain; nothing goes to the server until the upload has
        // finished.
        uploadHeader(info.getHeaderUrl());
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    private void uploadHeader(String url) {
        // FileUtil downloads the avatar as header.jpg and passes the result to uploadIcon, which
        // treats null as no avatar.
        rx.functions.Action1<String> rxAction = header -> uploadIcon(header);
        FileUtil.downloadWithCallback(url, "header.jpg", rxAction);
    }

    private void uploadIcon(String header) {
        if (header != null) {
            uploadImages(header);
        } else {
            // 若为空，则使用assets中的icon.png做为头像信息
            try {
                // A failure to read the bundled icon is only printed, so the chain stops there and
                // no registration request is sent.
                String header2 = FileUtil.getAssetCachePath("icon.png");
                uploadImages(header2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadImages(String imagePath) {
        imagePaths = new ArrayList<>();
        imagePaths.clear();
        imagePaths.add(imagePath);

        // 获取上传token的方法
        getUploadToken();
    }
    private void getUploadToken() {
        // Loading is shown here and hidden on the error paths of the token request, the file
        // loading and the upload.
        showLoading();

        rx.functions.Action1<UploadToken> rxAction = data -> {
            handleUploadToken(data);
        };

        rx.functions.Action1<Throwable> rxError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                LoginPresenter.this.hideLoading();
            }
        });

        Network.INSTANT.getUploadToken("getUploadToken", "USER", rxAction, rxError);
    }
    private void handleUploadToken(UploadToken uploadToken) {
        // Only state "20000" goes on to the file upload; otherwise the description is shown and
        // loading is hidden.
        if (uploadToken.getState().equals("20000")) {
            uploadImageFiles(imagePaths, uploadToken);
        } else {
            ToastUtil.showShortToast(uploadToken.getDescription());
            hideLoading();
        }
    }

    private void uploadImageFiles(ArrayList<String> filePaths, UploadToken data) {
        this.uploadToken = data;
        Action1<File[]> rxSuccess = files -> uploadToQiniu(data, files);

        // Files are loaded on the io scheduler and delivered on the main thread, where the upload
        // starts; an IOException from loading reaches onUploadError through Exceptions.propagate.
        Observable.just(filePaths).map(paths -> loadImageFiles(paths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxSuccess, throwable -> onUploadError(throwable));
    }
    /** 加载图片文件到File类对象上（在io线程中调用） */
    private static File[] loadImageFiles(ArrayList<String> filePaths) {
        try {
            return FileUtil.saveAllToFiles(filePaths);
        } catch (IOException e) {
            e.printStackTrace();
            throw Exceptions.propagate(e);
        }
    }
    private void uploadToQiniu(UploadToken uploadToken, File[] files) {
        QiniuHelper binding = new QiniuHelper();
        binding.setUploadListener(new QiniuHelper.UploadImageListener() {
            @Override
            public void uploadImageOver() {
                // When QiniuHelper reports the upload is over, the registration body is completed
                // from the stored token and the uploaded files, and the check is sent again.
                checkQQWechatLoginWithImage(buildQQWechatBody(files));
            }

            @Override
            public void uploadProcess(int percent) {
            }

            @Override
            public void uploadError() {
                ToastUtil.showShortToast("");
                hideLoading();
            }

            @Override
            public void uploadTimeout() {
                ToastUtil.showShortToast("上传图片超时~");
                hideLoading();
            }
        });

        binding.uploadFiles(uploadToken.getUploadToken(), uploadToken.getImagePreName(), files);
    }

    private void onUploadError(Throwable throwable) {
        Log.d(TAG, "call: 在上传图片的时候发生错误，rxGetNewImage");
        hideLoading();
    }

    /**
     * Records the bucket and image prefix from the stored token and the first file's name; with an
     * empty array, the photo name is left as it was.
     */
    private QQWechatLoginBody2 buildQQWechatBody(File[] files) {
        qqWechatBody.setBucketName(uploadToken.getBucketName());
        qqWechatBody.setImgPath(uploadToken.getImagePreName());

        if (files.length > 0) {
            qqWechatBody.setPhotoName(files[0].getName());
        }
        return qqWechatBody;
    }
    /**
     * 头像上传完成后，带上头像信息进行第三方登录
     */
    public void checkQQWechatLoginWithImage(QQWechatLoginBody2 qqWechatBody2) {
        // Adds the hometown and the saved coordinates just before sending, so a hometown that
        // arrived during the upload is still included.
        qqWechatBody2.setHometown(this.hometown);
        String[] location = SharedPreferenceUtil.getLocationStrings();
        qqWechatBody2.setLongitude(location[1]);
        qqWechatBody2.setLatitude(location[0]);

        rx.functions.Action1<LoginSuccess> rxAction = data -> {
            handleLoginSuccessAlt(data);
        };
        rx.functions.Action1<Throwable> rxError = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.checkQQWechatLogin("checkQQWechatLogin2", qqWechatBody2, rxAction, rxError);
    }

    /**
     * Unlike handleQQWechatCheck, state "201" gets no special case here: only "200" saves and logs
     * in, and anything else shows the description.
     */
    private void handleLoginSuccessAlt(LoginSuccess loginSuccess) {
        String state = loginSuccess.getState();
        switch (state) {
            case "200":
                saveLoginInfo(loginSuccess);
                if (view != null) view.loginSuccess();
                break;
            default:
                ToastUtil.showShortToast(loginSuccess.getDescription());
                break;
        }
    }

    /**  这里是登陆成功后的用户信息保存 ！！！ */
    private void saveLoginInfo(LoginSuccess loginSuccess) {
        //保存用户的Id和TOken到本地
        SharedPreferenceUtil.saveUserIdAndToken(loginSuccess.getUser().getUserId() + "", loginSuccess.getToken());
        //保存IM的账户和密码到本地
        SharedPreferenceUtil.saveImCredentials(loginSuccess.getOpenimUserId(), loginSuccess.getOpenimPassword());
        //保存用户的其它信息
        SharedPreferenceUtil.setHeaderUrlAndGender(loginSuccess.getRealUserHeadPhoto(), loginSuccess.getUser().getGender());
        //注意：登录IM聊天系统
        ImManager.getInstance().loginWithDefaultCallback();
    }
}
