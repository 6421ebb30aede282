/*
 * Runs the WeChat OAuth login. login sends an authorization request after registering a receiver
 * for the login broadcast. On success, a worker thread trades the returned code for an access
 * token and then for the user's profile. The two HTTP steps report back through a Handler, which
 * gives the listener a filled OtherLoginInfo or a failure. init must run before login or
 * registerCast, since both use the API object and context it sets. Failures carried in the
 * broadcast itself reach the listener directly on the receiver's thread.
 */
package com.valvotra.ll.wxapi;

import android.accounts.NetworkErrorException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.chuge.model.account.OtherLoginInfo;
import com.valvotra.chuge.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录
 */
public class WXLoginHelper {
    public IWXAPI api;
    private WechatLoginListener listener;
    private WechatLoginCast loginCast;
    private Context context;

    /**
     * The Handler binds to the looper of the thread that constructs the helper, so that thread
     * needs one. 0x10 carries the profile in msg.obj, and 0x11 stands for a failure in either HTTP
     * step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0x10) {
                OtherLoginInfo lInfo = (OtherLoginInfo)msg.obj;
                if (listener != null) {
                    listener.wechatLoginSuccess(lInfo);
                }

            }
            if (msg.what == 0x11) {
                if (listener != null) {
                    listener.wechatLoginFail("微信登陆失败！");
                }
            }
            return false;
        }
    });

    public void init(Context context){
        this.context = context;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void setListener(WechatLoginListener listener){
        this.listener = listener;
    }

    public void login(){
        // Returns early with a toast when WeChat is absent, so no receiver is registered and the
        // listener is never called.
        if(!api.isWXAppInstalled()){
            ToastUtil.showShortToast("没有安装微信");
            return;
        }
        // The receiver is registered before sendReq so the result broadcast cannot arrive while
        // nothing is listening.
        registerCast();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_chuge";
        api.sendReq(req);
    }

    public void registerCast(){
        // Removes any receiver left from an earlier login. IllegalArgumentException means it was
        // already unregistered, for example by its own onReceive.
        if (loginCast != null) {
            try {
                context.unregisterReceiver(loginCast);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        // A fresh receiver replaces the old one on each call, so a helper has at most one
        // registered login receiver.
        loginCast = new WechatLoginCast();
        IntentFilter filter = new IntentFilter("wechatLogin");
        context.registerReceiver(loginCast,filter);
    }

    /**
     * Runs on the worker thread. A null response or a missing JSON field ends in a 0x11 message,
     * while success chains straight into requestUserInfo on the same thread.
     */
    private void requestAccessToken(String code){
        //get accesstoken
//        https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+"YOUR_WECHAT_APP_ID"  +
                "&secret="+"YOUR_WECHAT_APP_SECRET"+
                "&code="+code+"&grant_type=authorization_code";
        String resp = httpGet(url);

        //解析json
        if(resp==null){
            Log.d("WXLoginHelper", "requestWechatInfo: getAccessToken Error.!");
            handler.obtainMessage(0x11).sendToTarget();
        }else {
            try {
                Log.d("WXLoginHelper", "requestWechatInfo: getAccessToken Success.");
                JSONObject resJson = new JSONObject(resp);
                // getString throws JSONException when the key is absent, as in a reply without
                // access_token, and that lands in the catch below.
                String accessToken = resJson.getString("access_token");
                String openId = resJson.getString("openid");

                requestUserInfo(accessToken, openId);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("WXLoginHelper", "requestWechatInfo: getAccessToken Success. but parse Json error !");
                handler.obtainMessage(0x11).sendToTarget();
            }
        }
    }

    private void requestUserInfo(String accessToken, String openId){
        // https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openId;
        String resp = httpGet(url);

        if(resp==null){
            Log.d("WXLoginHelper", "requestWechatInfo: requestUserInfo Error.!");
            handler.obtainMessage(0x11).sendToTarget();
        }else {
            try {
                Log.d("WXLoginHelper", "requestUserInfo: "+resp);
                JSONObject data = new JSONObject(resp);
                String openID = data.getString("openid");
                int sex = data.getInt("sex");
                String headUrl = data.getString("headimgurl");
                String nick = data.getString("nickname");

                OtherLoginInfo lInfo = new OtherLoginInfo();
                lInfo.setLoginType("wechat");
                lInfo.setNickName(nick);
                // Maps the numeric sex field: 1 gives "M", 2 gives "F", and any other value, such
                // as 0, gives an empty string.
                lInfo.setGender(sex==1?"M":(sex==2?"F":""));
                lInfo.setOpenId(openID);
                lInfo.setHeaderUrl(headUrl);
                handler.obtainMessage(0x10, lInfo).sendToTarget();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("WXLoginHelper", "requestWechatInfo: requestUserInfo Success.But parse Json Error !");
                handler.obtainMessage(0x11).sendToTarget();
            }
        }
    }

    /**
     * Returns the body only for status 200. Any other status is thrown as NetworkErrorException,
     * which is caught along with IOException and turned into null. The connection is disconnected
     * in finally on every path.
     */
    private String httpGet(String url){
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            conn.setDoOutput(true);

            int code = conn.getResponseCode();
            if (code == 200) {
                return readStream(conn.getInputStream());
            } else {
                throw new NetworkErrorException("response status is "+code);
            }
        }catch (IOException | NetworkErrorException e) {
            e.printStackTrace();
        }finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so a 2500-byte body arrives as
     * 1024, 1024 and 452 bytes. The bytes are decoded with the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int readCount;
        while((readCount = is.read(buff))!=-1){
            bo.write(buff,0, readCount);
        }
        is.close();
        String state = bo.toString();
        bo.close();
        return state;
    }

    public interface WechatLoginListener{
        void wechatLoginSuccess(OtherLoginInfo lInfo);
        void wechatLoginFail(String error);
    }

    /**
     * As an inner class it reaches the helper's listener and loginCast. It handles one broadcast
     * and unregisters itself first.
     */
    public class WechatLoginCast extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                context.unregisterReceiver(loginCast);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }

            if(intent != null && intent.hasExtra(WXEntryActivity.LOGIN_RESULT)) {
                if(intent.getIntExtra(WXEntryActivity.LOGIN_RESULT, 233) == BaseResp.ErrCode.ERR_OK) {
                    String code = intent.getStringExtra(WXEntryActivity.LOGIN_RESULT_CODE);
                    // Drops a result whose code is missing or differs from the one WXEntryActivity
                    // last stored. The stored code is then cleared, so the same code cannot match
                    // again.
                    if (code == null || !code.equals(WXEntryActivity.lastLoginCode)) {
                        return;
                    }
                    WXEntryActivity.lastLoginCode = null;
                    // 在子线程中获取 access token 和用户信息
                    new Thread(LoginCastRunnable.create(this, code)).start();
                } else {
                    // Every non-OK result, including cancel and denial, reports the broadcast's
                    // error text, which can be null for a generic error with no text.
                    if(listener!=null) {
                        String error = intent.getStringExtra(WXEntryActivity.LOGIN_RESULT_ERROR);
                        listener.wechatLoginFail(error);
                    }
                }
            }
        }
        final void requestAccessToken(String code){
            WXLoginHelper.this.requestAccessToken(code);
        }
    }

}
