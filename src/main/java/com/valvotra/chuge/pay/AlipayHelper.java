/*
 * Drives an Alipay payment from a server-supplied order string to a server-checked outcome and
 * reports it to an AlipayListener. Each entry point asks the backend for payment info, and
 * dispatchPaymentInfo then either starts the SDK on a worker thread or reports at once. The SDK's
 * result string returns to the constructing thread through PayResultHandler. It is wrapped and
 * posted to the backend, whose reply selects success, unknown or error. The Activity and the
 * helper are held weakly, so a finished screen is not kept alive and the flow stops quietly.
 */
package com.valvotra.chuge.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.face.RewardFaceBoardBody;
import com.valvotra.chuge.model.pay.AlipayResult;
import com.valvotra.chuge.model.pay.PaymentInfo;
import com.valvotra.chuge.model.sound.RewardSoundBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;

import rx.functions.Action1;

public class AlipayHelper {
    /**
     * Created with the field, so the helper must be built on a thread that has a Looper; pay
     * results are delivered on that thread.
     */
    private PayResultHandler handler = new PayResultHandler(this);
    private AlipayListener listener;
    /**
     * Weak so a pending payment does not keep the Activity alive; if it has been collected,
     * payWithAlipay does nothing and the listener hears nothing.
     */
    private WeakReference<Activity> activityRef;

    private static class PayResultHandler extends Handler {
        WeakReference<AlipayHelper> helperRef;

        public PayResultHandler(AlipayHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AlipayHelper helper = helperRef.get();
            AlipayPayResult payResult = new AlipayPayResult((String) message.obj);
            if (helper != null)
                helper.reportPayResult(payResult);
        }
    }

    public AlipayHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setAlipayListener(AlipayListener listener) {
        this.listener = listener;
    }

    /**
     * 请求付款信息
     */
    public void payByRegisterId(String id) {
        fetchPaymentInfo(id);
    }

    /** 支付认证 */
    public void authenticate() {
        // Authentication, sound rewards and face-board rewards all use the same
        // dispatchPaymentInfo and infoError path as a register-id payment.
        Network.INSTANT.payAlipayAuthentication("payAlipayAuthentication", this::dispatchPaymentInfo, infoError());
    }

    /** 打赏声音 */
    public void rewardSound(String audioId, BigDecimal amount) {
        RewardSoundBody body = new RewardSoundBody();
        body.setAudioId(audioId);
        body.setTipsAmt(amount);
        Network.INSTANT.payAlipayRewardSound("payAlipayRewardSound", body, this::dispatchPaymentInfo, infoError());
    }

    /** 打赏颜值榜 */
    public void rewardFaceBoard(String faceBillboardId, BigDecimal amount) {
        RewardFaceBoardBody body = new RewardFaceBoardBody();
        body.setFaceBillboardId(faceBillboardId);
        body.setTipsAmt(amount);
        Network.INSTANT.payAlipayRewardFaceBoard("payAlipayRewardFaceBoard", body, this::dispatchPaymentInfo, infoError());
    }

    private void fetchPaymentInfo(String id) {
        Action1 action = paymentInfo -> dispatchPaymentInfo((PaymentInfo) paymentInfo);
        HashMap<String, String> map = new HashMap();
        // The backend reads the id under the key registeId, spelled exactly as here.
        map.put("registeId", id);
        Network.INSTANT.getAlipaymentInfo("getAlipaymentInfo", map, action, infoError());
    }

    /** A request failure reaches the listener as an error. */
    private Action1<Throwable> infoError() {
        // Builds a new handler on each call; onFinish reports only a fixed message, so the
        // listener never sees the underlying Throwable.
        return new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.alipayError("获取支付信息失败。");
                        }
                    }
                });
    }

    private void dispatchPaymentInfo(PaymentInfo paymentInfo) {
        // State 200 brings an order string to pay with. State 201 is reported as success without
        // starting the SDK. Any other state passes the server's description on as an error.
        switch (paymentInfo.getState()) {
            case "200":
                startPaymentThread(paymentInfo.getPaymentInfo());
                break;
            case "201":
                if (listener != null) {
                    listener.alipaySuccess();
                }
                break;
            default:
                if (listener != null) {
                    listener.alipayError(paymentInfo.getDescription());
                }
                break;
        }
    }

    private void startPaymentThread(String content) {
        // PayTask.pay blocks until the user leaves the payment screen, so it runs off the calling
        // thread.
        Runnable runnable = () -> payWithAlipay(content);
        new Thread(runnable).start();
    }

    final void payWithAlipay(String content) {
        if (activityRef.get() != null) {
            String result = new PayTask(activityRef.get()).pay(content, true);
            Message message = new Message();
            message.what = 1537;
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    /**
     * The SDK's status is not reported directly: memo, result and status go to the backend, and
     * its reply decides the outcome in handleResultStatus.
     */
    private void reportPayResult(AlipayPayResult result) {
        AlipayResult alipayResult = new AlipayResult();
        alipayResult.setMemo(result.getMemo());
        alipayResult.setResult(result.getResult());
        alipayResult.setResultStatus(result.getResultStatus());
        Action1 action = resp -> handleResultStatus((BaseResp) resp);
        Action1<Throwable> action1 = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.alipayError("验签过程发生错误");
                        }
                    }
                });
        Network.INSTANT.callbackAlipayResult("callbackAlipayResult", alipayResult, action, action1);
    }

    private void handleResultStatus(BaseResp resp) {
        if (listener != null) {
            // 9000 reports success, 8000 reports an unknown outcome, and anything else passes on
            // the server description; with no listener, the reply is ignored.
            switch (resp.getState()) {
                case "9000":
                    listener.alipaySuccess();
                    break;
                case "8000":
                    listener.alipayUnKnow();
                    break;
                default:
                    listener.alipayError(resp.getDescription());
                    break;
            }
        }
    }

    public interface AlipayListener {
        void alipaySuccess();

        void alipayError(String errorMsg);

        void alipayUnKnow();
    }
}
