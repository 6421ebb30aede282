/*
 * Drives the login screen: it reads an account and password, hashes the password with MD5 and
 * hands it to LoginPresenter, and it starts a WeChat sign-in through WXLoginHelper, whose
 * callbacks feed the same presenter. A successful WeChat sign-in keeps the returned OtherLoginInfo
 * in a field, then asks the presenter whether that open id already has an account. When the
 * presenter answers that binding is needed, qqWechatBind hands the kept info back to the
 * presenter. If location permission is held, the saved location is reverse geocoded and the
 * province, city and district are pushed into the presenter as the hometown. Cancel, register and
 * forgotten-password actions go to the host activity, which must implement HomeClickListener.
 */
package com.valvotra.chuge.ui.account.login.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvotra.chuge.R;
import com.valvotra.chuge.location.GeoCodeCallback;
import com.valvotra.chuge.location.LocationService;
import com.valvotra.chuge.model.account.IdPassword;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.model.account.QQWechatLoginBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.util.Md5Util;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.ll.wxapi.WXLoginHelper;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseMvpFragment<LoginHomeMvpView, LoginPresenter> implements View.OnClickListener, LoginHomeMvpView, WXLoginHelper.WechatLoginListener {
    private static final String TAG = "LoginFragment";
    //发生时间
    private long startTime =0;
    /**
     * Set by qqLogin; the listener stores the parsed access token and open id on it, and
     * onActivityResult reads its token for the profile request.
     */
    private Tencent tencent;
    private HomeClickListener clickListener;
    /**
     * Created on the first accepted WeChat click and reused afterwards, with this fragment
     * registered as its listener.
     */
    private WXLoginHelper wxLoginHelper;
    private EditText et_userId, et_password;
    private Button btn_forgetPassword, btn_toRegister, btn_login;
    private ImageView iv_cancel,iv_bg;
    private LinearLayout ll_QQ, ll_WeChat;
    private OtherLoginInfo info; // 注意：受wechatLoginFail方法影响，prepareQQWechatBody方法的参数info可能为null
    /**
     * Province, city and district concatenated with no separator, for example "A" + "B" + "C"
     * gives "ABC"; the same value is copied into the presenter.
     */
    private String homeTown;

    public LoginFragment() {
    }

    /**
     * Binds the host context as the click listener; a host that does not implement
     * HomeClickListener fails here with a ClassCastException naming the context, not later on the
     * first click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            clickListener = (HomeClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement HomeClickListener");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only looks up views; the click listeners are attached in onViewCreated, after all these
        // fields are set.
        View inflate = inflater.inflate(R.layout.fragment_login_home, container, false);
        iv_bg=(ImageView)inflate.findViewById(R.id.login_home_im_bg);
        iv_cancel = (ImageView) inflate.findViewById(R.id.login_home_cancel);
        btn_forgetPassword = (Button) inflate.findViewById(R.id.login_home_btn_forget);
        btn_toRegister = (Button) inflate.findViewById(R.id.login_home_btn_register);
        et_userId = (EditText) inflate.findViewById(R.id.login_home_et_userName);
        et_password = (EditText) inflate.findViewById(R.id.login_home_et_password);
        btn_login = (Button) inflate.findViewById(R.id.login_home_btn_login);
        ll_QQ = (LinearLayout) inflate.findViewById(R.id.login_home_ll_QQ);
        ll_WeChat = (LinearLayout) inflate.findViewById(R.id.login_home_ll_WeChat);


        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_forgetPassword.setOnClickListener(this);
        btn_toRegister.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        ll_WeChat.setOnClickListener(this);
        ll_QQ.setOnClickListener(this);

        Log.d(TAG, "onViewCreated: ----" + PermissionChecker.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION));
        // PermissionChecker returns PERMISSION_GRANTED (0) when the permission is held and
        // negative values when it is denied, so >= 0 means fine location is allowed; without it no
        // hometown is computed and the presenter's hometown stays unset.
        if (PermissionChecker.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) >= 0) {
            LatLng location = SharedPreferenceUtil.getLocation();
            Log.d(TAG, "onViewCreated: ---" + location.toString());
            // The reverse geocode starts from the location saved in preferences; only the
            // ReverseGeoCodeResult callback acts, and the other callbacks are left empty.
            LocationService.Instance.getNearPoi(location, new GeoCodeCallback() {
                @Override
                public void geoCodeError() {
                }

                @Override
                public void geoCodeResult(LatLng latLng, List<PoiInfo> poiInfos) {
                }

                @Override
                public void geoCodeResult(LatLng latLng, String s) {

                }

                @Override
                public void geoCodeCity(String s) {

                }

                @Override
                public void geoCodeResult(ReverseGeoCodeResult result) {
                    // Runs whenever the geocode answers, which may be after a WeChat login has
                    // already started; checkQQWechatLoginWithImage reads the hometown only at the
                    // moment it sends.
                    homeTown=result.getAddressDetail().province+result.getAddressDetail().city+result.getAddressDetail().district;
                    presenter.setHometown(homeTown);
                    Log.d(TAG, "geoCodeResult: "+homeTown);
                }
            });
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Checks that both trimmed fields are non-empty, showing a toast and stopping at the first
     * empty one, then replaces the password with its MD5 digest, so the presenter receives the
     * hash. If MD5 is unavailable, the stack trace is printed and no request is sent.
     */
    private void login() {
        String userId = et_userId.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (userId.isEmpty()) {
            ToastUtil.showShortToastResource(R.string.phone_not_empty);
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showShortToastResource(R.string.password_cnot_empty);
            return;
        }
        // 密码加密
        try {
            password =  Md5Util.md5(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return;
        }

        IdPassword idPassword = new IdPassword(userId, password);
        presenter.login(idPassword);
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so every click passes through it whatever view was tapped.
        hintInputWindows();
        switch (v.getId()) {
            case R.id.login_home_cancel: {
                // Cancel, forgotten password and register are handed to the host listener when one
                // is attached.
                if (clickListener != null) clickListener.cancel();
                break;
            }
            case R.id.login_home_btn_login: {
                login();
                break;
            }
            case R.id.login_home_btn_forget: {
                if (clickListener != null) clickListener.forgetPassword();
                break;
            }
            case R.id.login_home_btn_register: {
                if (clickListener != null) clickListener.toRegister();
                break;
            }
            case R.id.login_home_ll_WeChat: {//微信登陆
                // Clicks less than 2000 ms after the last accepted one are ignored: with a click
                // accepted at 10000, a click at 11500 is dropped (a gap of 1500), while one at
                // 12000 is taken and becomes the new start time.
                long l = System.currentTimeMillis();
                if (l - startTime >= 2000) {
                    startTime = l;
                    if (wxLoginHelper == null) {
                        wxLoginHelper = new WXLoginHelper();
                        wxLoginHelper.init(getContext());
                        wxLoginHelper.setListener(this);
                    }
                    wxLoginHelper.login();
                }
                break;
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11101 is handled: the result is passed to the Tencent SDK with
        // listener, which stores the token, then the user's profile is requested and the nickname
        // is shown in a toast.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            Tencent.handleResultData(data, listener);
            UserInfo info = new UserInfo(getContext(), tencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    try {
                        Log.d(TAG, "onComplete: " + o.toString());
                        // The response is cast to JSONObject; a missing nickname or figureurl_qq_2
                        // key raises JSONException, which is only printed.
                        JSONObject jo = (JSONObject) o;
                        String nickName = jo.getString("nickname");
                        String figureurl = jo.getString("figureurl_qq_2");

                        ToastUtil.showShortToast("" + nickName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a login with the "all" scope only when no valid session exists; the result comes back
     * through onActivityResult and listener.
     */
    private void qqLogin() {
        tencent = Tencent.createInstance("", getContext());
        if (!tencent.isSessionValid()) {
            /**通过这句代码，SDK实现了QQ的登录，这个方法有三个参数，第一个参数是当前Fragment，第二个参数SCOPO 是一个String类型的字符串，表示一些权限
             官方文档中的说明：应用需要获得哪些API的权限，由“,”分隔。例如：SCOPE = “get_user_info,add_t”；所有权限用“all”
             第三个参数，是一个事件监听器，IUiListener接口的实例，这里用的是该接口的实现类 */
            tencent.login(this, "all", listener);
        }
    }


    /**
     * Reads access_token, expires_in and openid before setting anything on tencent, so if any key
     * is missing, none of the three is stored and the exception is only printed.
     */
    IUiListener listener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            //用户成功登陆
            Log.i("TAG", "onComplete: " + o.toString());
            JSONObject jb = (JSONObject) o;
            try {
                String token = jb.getString("access_token");
                String expires = jb.getString("expires_in");
                String openId = jb.getString("openid");
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            //登录失败
        }

        @Override
        public void onCancel() {
            //用户取消登录
        }
    };

    /**
     * Broadcasts MainActivity.LOGIN_CAST_IN, then finishes the host activity; the presenter has
     * already saved the credentials and started the IM login before calling this.
     */
    @Override
    public void loginSuccess() {
        ToastUtil.showShortToast("");
        getActivity().sendBroadcast(new Intent(MainActivity.LOGIN_CAST_IN));
        getActivity().finish();
    }

    /**
     * Called by the presenter when the open id has no account yet; it passes the info kept by the
     * last wechatLoginSuccess, which starts the avatar upload and registration chain.
     */
    @Override
    public void qqWechatBind() {
        presenter.prepareQQWechatBody(info);
    }

    /**
     * 微信登录成功回调
     */
    @Override
    public void wechatLoginSuccess(OtherLoginInfo info) {
        Log.d(TAG, "wechatLoginSuccess: ");
        // Kept because binding comes back later through qqWechatBind and needs the full profile,
        // while the check request below carries only the login type and open id.
        this.info = info;
        QQWechatLoginBody body = new QQWechatLoginBody();
        body.setAppName(info.getLoginType());
        body.setOpenId(info.getOpenId());
        presenter.checkQQWechatLogin(body);
    }

    /**
     * 微信登录失败
     *
     * @param loginFail
     */
    @Override
    public void wechatLoginFail(String loginFail) {
        info = null;
        ToastUtil.showShortToast(loginFail);
    }

    /**
     * Implemented by the host activity, as onAttach enforces; onClick calls cancel, forgetPassword
     * and toRegister on it.
     */
    public interface HomeClickListener {
        void gotoBind(OtherLoginInfo loginInfo);

        void forgetPassword();

        void toRegister();

        void cancel();
    }
}
