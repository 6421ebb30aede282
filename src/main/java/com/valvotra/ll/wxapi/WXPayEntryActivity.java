/*
 * Receives WeChat payment callbacks and forwards each result to the screen that started the
 * payment. That screen is chosen by the static pay_where, which the caller sets before paying.
 * Authentication and date payments get their result by restarting their activity with the result
 * code and, on failure, an error text. The two reward payments are announced by a broadcast inside
 * the app instead. onCreate and onNewIntent both pass the current intent to the SDK, and the SDK
 * calls onResp.
 */
package com.valvotra.ll.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.chuge.ui.account.authen.PayAuthenticationActivity;
import com.valvotra.chuge.ui.pay.PayDateActivity;

/**
 * 微信支付回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    /**
     * A shared static that the paying screen sets before the request. A value matching none of the
     * cases below sends the result nowhere, but the activity still finishes.
     */
    public  static int  pay_where;
    private IWXAPI api;
    public  static final  int  pay_authentication = 0x102; //支付认证
    public  static final  int  pay_date = 0x103; // 支付约会
    public  static final  int  pay_reward_sound = 0x104; //赏听
    public  static final  int  pay_reward_face = 0x105; //赏见

    public  static final String WX_RESULT  = "wxPayResult"; //支付结果
    public  static final String WX_RESULT_ERROR  = "wxPayResultError"; //支付错误提示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish.getType =" +resp.errCode);

        // 5: 支付回调
        if (resp.getType() == 5) {
            Log.d(TAG, "onPayFinish.errCode =" +resp.errCode);
            switch (pay_where) {
                case  pay_authentication:
                    Intent intent  = new Intent(WXPayEntryActivity.this,PayAuthenticationActivity.class);
                    intent.putExtra(WX_RESULT,resp.errCode);
                    if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                        // On failure, -2 gets a fixed cancellation message and any other code gets
                        // the SDK's errStr.
                        intent.putExtra(WX_RESULT_ERROR,resp.errCode == -2 ? "已取消支付":resp.errStr);
                    }
                    // SINGLE_TOP together with CLEAR_TOP brings back the existing paying screen
                    // and closes anything above it, so the result arrives through its onNewIntent
                    // rather than a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case pay_date:
                    // Reuses the intent variable declared in the first case, since all switch
                    // cases share one scope.
                    intent  = new Intent(WXPayEntryActivity.this, PayDateActivity.class);
                    intent.putExtra(WX_RESULT,resp.errCode);
                    if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                        intent.putExtra(WX_RESULT_ERROR,resp.errCode == -2 ? "已取消支付":resp.errStr);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case pay_reward_sound:
                case pay_reward_face:
                    intent = new Intent();
                    intent.putExtra(WX_RESULT, resp.errCode);
                    // Unlike the activity cases, only the generic error carries text here; a
                    // cancel sends just its code.
                    if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                        intent.putExtra(WX_RESULT_ERROR, resp.errStr);
                    }
                    intent.setAction("REWARD_SOUND_PAY_CAST");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;
            }
            // Only payment responses finish the activity; other response types leave it open.
            finish();
        }
    }
}
