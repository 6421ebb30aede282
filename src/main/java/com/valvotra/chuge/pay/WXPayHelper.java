/*
 * Drives WeChat payments for several kinds of order. Each public pay method asks the server for a
 * prepay order. A request failure ends in infoError, and the success wrappers feed the
 * package-level result methods, all of which lead to onWxInfoResult. One listener, set through
 * setListener, hears every failure text and the final success. initApi must run first, because api
 * is set only there and isWxInstalled and sendReq use it.
 */
package com.valvotra.chuge.pay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvotra.chuge.model.face.RewardFaceBoardBody;
import com.valvotra.chuge.model.pay.WxResult;
import com.valvotra.chuge.model.sound.RewardSoundBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.ll.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 微信支付：向服务器取得预支付单，交给微信完成支付；结果由 WXPayEntryActivity 带回（handleResultIntent）。
 */
public class WXPayHelper {
    private IWXAPI api;
    private WxListener listener;

    public void initApi(Context context) {
        // The application context keeps the API object from holding a screen, and registerApp
        // registers the app id with WeChat before any request.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    public void setListener(WxListener listener) {
        this.listener = listener;
    }

    /** 约会支付 */
    public void payByRegisterId(String registerId) {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent under the key "registeId".
        map.put("registeId", registerId);
        Network.INSTANT.getWechatInfo("getWechatInfo", map, WxInfoResultHandler.wrap(this), infoError());
    }

    /** 支付认证 */
    public void authenticate() {
        Network.INSTANT.payWechatAuthentication("payWechatAuthentication", AuthResultHandler.wrap(this), infoError());
    }

    /** 打赏声音 */
    public void rewardSound(String audioId, BigDecimal amount) {
        RewardSoundBody body = new RewardSoundBody();
        body.setAudioId(audioId);
        body.setTipsAmt(amount);
        Network.INSTANT.payWechatRewardSound("payWechatRewardSound", body, WxResultHandlerAccessor.wrap(this), infoError());
    }

    /** 打赏颜值榜 */
    public void rewardFaceBoard(String faceBillboardId, BigDecimal amount) {
        RewardFaceBoardBody body = new RewardFaceBoardBody();
        body.setFaceBillboardId(faceBillboardId);
        body.setTipsAmt(amount);
        Network.INSTANT.payWechatRewardFaceBoard("payWechatRewardFaceBoard", body, WxResultHandlerAccessor.wrap(this), infoError());
    }

    /**
     * Each call builds a new error action. After HttpErrorHandler logs the error and shows any
     * toast, onFinish passes a fixed failure text to the listener, if one is set, for every kind
     * of error.
     */
    private Action1<Throwable> infoError() {
        return new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (listener != null) {
                    listener.WxError("获取支付信息失败。");
                }
            }
        });
    }

    /**
     * Auth and reward answers share the prepay handling; both methods only delegate.
     */
    void onAuthResult(WxResult result) {
        onWxInfoResult(result);
    }

    void onRewardResult(WxResult result) {
        onWxInfoResult(result);
    }

    /** "200" carries the prepay order, which goes to WeChat; any other state passes the server description on. */
    void onWxInfoResult(WxResult result) {
        // With the literal first, a null state counts as failure instead of throwing.
        if ("200".equals(result.getState())) {
            PayReq req = new PayReq();
            req.appId = result.getAppid();
            req.partnerId = result.getPartnerid();
            req.prepayId = result.getPrepayid();
            req.packageValue = result.getPackageValue();
            req.nonceStr = result.getNoncestr();
            req.timeStamp = result.getTimestamp();
            req.sign = result.getSign();
            // This only hands the order to WeChat. The outcome arrives later through
            // handleResultIntent, not here.
            api.sendReq(req);
        } else if (listener != null) {
            listener.WxError(result.getDescription());
        }
    }

    /** The intent WXPayEntryActivity started the paying screen with: errCode 0 is paid. */
    public void handleResultIntent(Intent intent) {
        // Without a listener or a result extra the intent is ignored, so any intent can be passed
        // in.
        if (listener == null || !intent.hasExtra(WXPayEntryActivity.WX_RESULT)) return;
        // ERR_COMM is returned only if the extra is not an int, and it then counts as failure. Any
        // non-zero code, a cancel for example, takes the else branch.
        if (intent.getIntExtra(WXPayEntryActivity.WX_RESULT, BaseResp.ErrCode.ERR_COMM) == BaseResp.ErrCode.ERR_OK) {
            listener.WxSuccess();
        } else {
            String error = intent.getStringExtra(WXPayEntryActivity.WX_RESULT_ERROR);
            // Falls back to a fixed failure text when the entry activity put no error string.
            listener.WxError(error != null ? error : "支付失败");
        }
    }

    /**
     * WxError receives the server description, the fixed info-failure text or the payment error
     * text.
     */
    public interface WxListener {
        void WxSuccess();

        void WxError(String error);
    }
}
