/*
 * Receives WeChat SDK callbacks for login and share requests, turns each response into a broadcast
 * inside the app, then closes itself. onCreate and onNewIntent both hand the current intent to the
 * SDK, and the SDK calls back onResp. Share results go out under the share action and login
 * results under the login action. A successful login code is also kept in a static field, and the
 * login receiver checks the broadcast code against it before using it.
 */
package com.valvotra.ll.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = "WXEntryActivity";
    private IWXAPI api;

    public static final String LOGIN_RESULT = "loginResult";
    public static final String LOGIN_RESULT_CODE = "loginResultCode"; // 登录返回码
    public static final String LOGIN_RESULT_ERROR = "loginResultError"; // 登录返回错误信息

    public static final String SHARE_RESULT = "shareResult"; // 分享结果
    public static final String SHARE_RESULT_ERROR = "shareResultError"; // 分享结果错误信息

    // 最近一次微信授权返回的 code，供登录广播接收方核对
    static volatile String lastLoginCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest callback when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: " + resp.getType());
        //分享 2
        if (resp.getType() == 2) {
            Intent intent = new Intent();
            intent.putExtra(SHARE_RESULT, resp.errCode);
            // Only the generic error carries the SDK's error text; other non-zero codes send just
            // the code, so receivers map them to messages themselves.
            if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                intent.putExtra(SHARE_RESULT_ERROR, resp.errStr);
            }
            intent.setAction("WXSHARE_CAST_ACTION");
            // setPackage limits delivery to receivers in this app's own package, as the login
            // broadcast below also does.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }

        //登陆 1
        if (resp.getType() == 1) {
            Intent intent = new Intent();
            intent.putExtra(LOGIN_RESULT, resp.errCode);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //用户同意
                    // The cast relies on type 1 responses being SendAuth.Resp. The code is stored
                    // before the broadcast is sent so the receiver can match it when it arrives.
                    lastLoginCode = ((SendAuth.Resp) resp).code;
                    intent.putExtra(LOGIN_RESULT_CODE, ((SendAuth.Resp) resp).code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:  //用户取消
                    intent.putExtra(LOGIN_RESULT_ERROR, "用户取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:  //用户拒绝授权
                    intent.putExtra(LOGIN_RESULT_ERROR, "用户拒绝授权");
                    break;
                default:
                    intent.putExtra(LOGIN_RESULT_ERROR, resp.errStr);
                    break;
            }
            intent.setAction("wechatLogin");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }


        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 只有登录回调才是 SendAuth.Resp
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                }
                break;
            default:
                break;
        }
        // Finishes after every response, of any type, so the activity never stays open.
        finish();
    }
}
