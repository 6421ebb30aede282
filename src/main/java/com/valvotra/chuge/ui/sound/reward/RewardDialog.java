/*
 * Runs a tip dialog through three states: offering a random amount, choosing Alipay or WeChat, and
 * showing the completed tip. setRewardDialogBean picks the starting state, and show() renders it
 * through resetStatus; every later transition sets currentStatus and calls resetStatus again. The
 * tip button first sends a packet reward request. A "201" reply switches to payment selection, and
 * startAliWechatPay then passes rewardMoney to a payment helper, whose callbacks or a WeChat
 * broadcast lead to rewardSuccess. The isPaying flag is shared by the payment path, dismiss() and
 * onResume(), and blocks a second payment or closing the dialog while a payment is running.
 */
package com.valvotra.chuge.ui.sound.reward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.face.RewardFaceBoardBody;
import com.valvotra.chuge.model.sound.RewardSoundBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.pay.AlipayHelper;
import com.valvotra.chuge.pay.WXPayHelper;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.ui.account.login.loginphone.LoginPhoneActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.ll.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.Locale;

import rx.functions.Action1;

public class RewardDialog extends BaseDialog implements AlipayHelper.AlipayListener, WXPayHelper.WxListener {
    public static final String TAG = "RewardDialog";

    public static final String REWARD_FACE = "rewardFace";
    public static final String REWARD_SOUND = "rewardSound";

    /**
     * Holds one of the STATUS_ constants, and resetStatus switches on it. It must be set, through
     * setRewardDialogBean or setCurrentStatus, before show(), because a null string in the switch
     * throws.
     */
    private String currentStatus;
    /**
     * REWARD_SOUND or REWARD_FACE selects both the server request and the helper payment method.
     * Any other value matches no case, so nothing is sent.
     */
    private String rewardType;

    public static final String STATUS_REWARD = "reward";
    public static final String STATUS_REWARD_PLAY = "selectPay";
    public static final String STATUS_REWARDED = "rewarded";

    public static final String PAYMENT_ALIPAY = "alipay";
    public static final String PAYMENT_WECHAT = "wechat";

    public interface RewardListener {
        void rewardOver(BigDecimal money);
    }

    private RewardListener listener;

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    private String payment = PAYMENT_ALIPAY;
    /**
     * Comes either from the params amount when the dialog opens already rewarded, or from the
     * random pick in resetStatus. The same value is sent to the server, passed to the payment
     * helpers, and reported to the listener.
     */
    private BigDecimal rewardMoney;
    private AlipayHelper alipayHelper;
    private WXPayHelper wxPayHelper;


    private RoundImageView header;
    private TextView tv_reward;
    private TextView tv_prompt;
    private Button btn_done;
    private RelativeLayout rl_payment;

    private ImageView iv_alipaySelect;
    private ImageView iv_wechatSelect;
    private RewardParams rewardDialogBean;

    SimpleDraweeView rewardAnimator;

    private Activity activity;

    /**
     * The Activity is kept because the Alipay and WeChat helpers are built from it, not from the
     * dialog's context.
     */
    public RewardDialog(Activity activity, @ReWardType String rewardType) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.rewardType = rewardType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_layout);
        ImageView iv_cancel = (ImageView) findViewById(R.id.reward_dialog_cancel);
        header = (RoundImageView) findViewById(R.id.reward_dialog_iv_header);
        tv_prompt = (TextView) findViewById(R.id.reward_dialog_tv_prompt);
        btn_done = (Button) findViewById(R.id.reward_dialog_btn_done);
        tv_reward = (TextView) findViewById(R.id.reward_dialog_tv_money);
        rewardAnimator = (SimpleDraweeView) findViewById(R.id.reward_dialog_sdv_rewardAnimator);
        rl_payment = (RelativeLayout) findViewById(R.id.reward_dialog_rl_payment);
        RelativeLayout rl_alipay = (RelativeLayout) findViewById(R.id.reward_dialog_rl_payment_alipay);
        RelativeLayout rl_wechat = (RelativeLayout) findViewById(R.id.reward_dialog_rl_payment_wechat);
        iv_alipaySelect = (ImageView) findViewById(R.id.reward_dialog_payment_aliay_iv_select);
        iv_wechatSelect = (ImageView) findViewById(R.id.reward_dialog_payment_wechat_iv_select);

        iv_cancel.setOnClickListener(this::onCancelClick);
        rl_alipay.setOnClickListener(this::onAlipayPaymentClick);
        rl_wechat.setOnClickListener(this::onWechatPaymentClick);

        setWidth();
    }

    final void onCancelClick(View view) {
        dismiss();
    }

    final void onAlipayPaymentClick(View view) {
        payment = PAYMENT_ALIPAY;
        resetPayment();
    }

    final void onWechatPaymentClick(View view) {
        payment = PAYMENT_WECHAT;
        resetPayment();
    }

    public void setCurrentStatus(@Type String currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * An enabled params object means the tip was already made, so the dialog opens in the rewarded
     * state with the stored amount; otherwise it opens at the tip offer. This must be called
     * before show(), because resetStatus reads these params.
     */
    public void setRewardDialogBean(RewardParams params) {
        rewardDialogBean = params;
        if (rewardDialogBean.isEnabled()) {
            setCurrentStatus(STATUS_REWARDED);
            rewardMoney = rewardDialogBean.getAmount();
        } else {
            setCurrentStatus(STATUS_REWARD);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs first because the first show triggers onCreate, where the views are
        // found; calling resetStatus before it would use null view fields.
        resetStatus();
    }

    private void resetStatus() {
        // The location comes from getButtonText, with a fixed fallback when it is empty. The
        // gender word comes from passing the getImageUrl value to GenderUtil.
        tv_prompt.setText(String.format(Locale.CHINA, "打赏给：来自%s的%s",
                TextUtils.isEmpty(rewardDialogBean.getButtonText()) ? "火星" : rewardDialogBean.getButtonText(),
                GenderUtil.getGenderNickname(rewardDialogBean.getImageUrl())));
        switch (currentStatus) {
            case STATUS_REWARD:
                GlideUtil.loadAvatarWithPlaceholder(getContext(), rewardDialogBean.getDescription(), header, true, 40);
                rl_payment.setVisibility(View.GONE);
                tv_reward.setVisibility(View.VISIBLE);
                // Bounds are in cents: the global yuan strings are multiplied by 100, with
                // defaults of 0.4 and 1 giving 40 and 100. A non-numeric string makes parseDouble
                // throw.
                int min = (int) (AppGlobals.getTipsMinAmt() == null ? 0.4f * 100 : Double.parseDouble(AppGlobals.getTipsMinAmt()) * 100);
                int max = (int) (AppGlobals.getTipsMaxAmt() == null ? 1f * 100 : Double.parseDouble(AppGlobals.getTipsMaxAmt()) * 100);
                // random amount in cents between min and max, converted back to yuan
                float ratioRandom = (int) ((max - min) * Math.random() + min) / 100.0f;
                // Worked through with min 40 and max 100: a random value of 0.555 gives 40 + 60 ×
                // 0.555 = 73.3, which truncates to 73 and becomes 0.73. The max itself is never
                // reached, and a new amount is drawn on every show() in this state.
                rewardMoney = new BigDecimal(FormatUtil.formatTwoDecimals(ratioRandom));
                Log.d(TAG, "resetStatus: random" + rewardMoney);
                tv_reward.setText(String.format(Locale.CHINA, "\uffe5%s", rewardMoney.toPlainString()));
                btn_done.setText("打赏红包");
                btn_done.setOnClickListener(this::onRewardClick);
                break;
            // Reached only after the packet reward request answers "201"; the amount line is
            // hidden and the payment choices are shown.
            case STATUS_REWARD_PLAY:
                GlideUtil.loadAvatarWithPlaceholder(getContext(), rewardDialogBean.getDescription(), header, true, 40);
                rl_payment.setVisibility(View.VISIBLE);
                tv_reward.setVisibility(View.GONE);
                btn_done.setText("确定");
                btn_done.setOnClickListener(this::onPayClick);
                break;
            case STATUS_REWARDED:
                // If the dialog is marked rewarded but has no amount, it closes instead of showing
                // an empty total.
                if (rewardMoney == null) {
                    dismiss();
                    return;
                }
                // The listener fires every time this state is rendered, including when the dialog
                // opens already rewarded.
                if (listener != null) {
                    listener.rewardOver(rewardMoney);
                }
                GlideUtil.loadImage(getContext(), rewardDialogBean.getDescription(), header);
                rl_payment.setVisibility(View.GONE);
                tv_reward.setVisibility(View.VISIBLE);
                tv_reward.setText(String.format(Locale.CHINA, "已打赏 \uffe5%s", rewardMoney.toPlainString()));
                btn_done.setText(String.format(Locale.CHINA, "查看%s的主页", GenderUtil.getGenderPronoun(rewardDialogBean.getImageUrl())));
                btn_done.setOnClickListener(this::onDetailClick);
                break;
        }
    }

    final void onRewardClick(View view) {
        packetReward();
    }

    final void onDetailClick(View view) {
        showDetail();
    }

    final void onPayClick(View view) {
        startAliWechatPay();
    }

    private void showDetail() {
        dismiss();
        PersonalActivity.showPeopleInfo(getContext(), rewardDialogBean.getTargetUrl());
    }

    private void rewardSuccess() {
        setCurrentStatus(STATUS_REWARDED);
        resetStatus();
    }

    /**
     * Builds a local-resource URI from the drawable id so Fresco can load the animation.
     * AnimationListener starts it and hides the view afterwards.
     */
    private void playRewardAnima() {
        rewardAnimator.setVisibility(View.VISIBLE);
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.reward_animator))
                .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(new AnimationListener())
                .build();
        rewardAnimator.setController(draweeController);

    }

    /**
     * For both reward types, getTitle supplies the target id. Network errors show the failure
     * toast when the request finishes, and the dialog stays in its current state.
     */
    private void packetReward() {
        final Action1<BaseResp> successAction = this::onPacketRewardResponse;
        final Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtil.showShortToast("打赏失败，请稍后重试");
            }
        });
        switch (rewardType) {
            case REWARD_SOUND:
                RewardSoundBody rewardSoundBody = new RewardSoundBody();
                rewardSoundBody.setAudioId(rewardDialogBean.getTitle());
                rewardSoundBody.setTipsAmt(rewardMoney);
                Network.INSTANT.packetReward("PACKET_REWARD_SOUND", rewardSoundBody, successAction, errorAction);
                break;
            case REWARD_FACE:
                RewardFaceBoardBody bodyLoad = new RewardFaceBoardBody();
                bodyLoad.setFaceBillboardId(rewardDialogBean.getTitle());
                bodyLoad.setTipsAmt(rewardMoney);
                Network.INSTANT.faceBoardReward("Face_Board_Reward", bodyLoad, successAction, errorAction);
                break;
        }
    }

    /**
     * "200" completes the tip, "201" moves to payment selection, and any other state only shows
     * the server's description.
     */
    final void onPacketRewardResponse(BaseResp resp) {
        switch (resp.getState()) {
            case "200":
                rewardSuccess();
                break;
            case "201":
                setCurrentStatus(STATUS_REWARD_PLAY);
                resetStatus();
                break;
            default:
                ToastUtil.showShortToast(resp.getDescription());
                break;
        }
    }

    /**
     * Clears both selection marks, then marks only the chosen payment.
     */
    private void resetPayment() {
        iv_alipaySelect.setImageResource(R.drawable.select_no_bg_white);
        iv_wechatSelect.setImageResource(R.drawable.select_no_bg_white);
        if (payment.equals(PAYMENT_ALIPAY))
            iv_alipaySelect.setImageResource(R.drawable.select_bg_white);
        else
            iv_wechatSelect.setImageResource(R.drawable.select_bg_white);
    }

    /**
     * A bound phone goes straight to payment. A "201" or any other state opens phone login
     * instead; the error handler is created with no callback.
     */
    public void checkBindPhone() {
        final Action1<BaseResp> successAction = this::onCheckBindPhoneResponse;
        final Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.checkBindOrNot("checkPhoneBind", successAction, errorAction);
    }

    final void onCheckBindPhoneResponse(BaseResp resp) {
        switch (resp.getState()) {
            case "200":
                intentBind(true);
                break;
            case "201":
                intentBind(false);
                break;
            default:
                intentBind(false);
                break;
        }
    }

    private void intentBind(boolean ifBind) {
        if (ifBind) {
            startAliWechatPay();
        } else {
            getContext().startActivity(new Intent(getContext(), LoginPhoneActivity.class));
        }
    }

    private void startAliWechatPay() {
        // The flag is set before the helper is chosen, so a second tap shows the "already started"
        // toast instead of paying twice.
        if (!isPaying) {
            isPaying = true;
            if (payment.equals(PAYMENT_ALIPAY)) {
                // Each helper is created once, with this dialog as its listener, and reused for
                // later payments.
                if (alipayHelper == null) {
                    alipayHelper = new AlipayHelper(activity);
                    alipayHelper.setAlipayListener(this);
                }
                switch (rewardType) {
                    case REWARD_SOUND:
                        alipayHelper.rewardSound(rewardDialogBean.getTitle(), rewardMoney);
                        break;

                    case REWARD_FACE:
                        alipayHelper.rewardFaceBoard(rewardDialogBean.getTitle(), rewardMoney);
                        break;
                }
            } else {
                if (wxPayHelper == null) {
                    wxPayHelper = new WXPayHelper();
                    wxPayHelper.setListener(this);
                    wxPayHelper.initApi(activity);
                }
                if (!wxPayHelper.isWxInstalled()) {
                    // The flag is cleared so the user can switch to Alipay and try again.
                    isPaying = false;
                    ToastUtil.showShortToast("您未安装微信，请选择其他支付方式！");
                    return;
                }

                switch (rewardType) {
                    case REWARD_SOUND:
                        // The receiver is registered before the WeChat request so the result
                        // broadcast is caught.
                        WXPayEntryActivity.pay_where = 260;
                        registerPayCast();
                        wxPayHelper.rewardSound(rewardDialogBean.getTitle(),rewardMoney);
                        break;
                    case REWARD_FACE:
                        WXPayEntryActivity.pay_where = 261;
                        registerPayCast();
                        wxPayHelper.rewardFaceBoard(rewardDialogBean.getTitle(),rewardMoney);
                        break;
                }
            }
        } else {
            ToastUtil.showShortToast("已发起支付，请稍后");
        }

    }

    /**
     * True from the start of a payment until a success, error or unknown-result callback, or the
     * WeChat broadcast, clears it. Dialog has no onResume callback of its own, so the host must
     * call the public onResume below to clear it.
     */
    boolean isPaying = false;

    public void onResume() {
        isPaying = false;
    }

    @Override
    public void dismiss() {
        // The cancel button and showDetail both go through here, so neither can close the dialog
        // while a payment is running.
        if (!isPaying) {
            super.dismiss();
        } else {
            ToastUtil.showShortToast("正在支付，请稍后");
        }
    }

    @Override
    public void alipayError(String msg) {
        isPaying = false;
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void alipaySuccess() {
        isPaying = false;
        rewardSuccess();
    }

    @Override
    public void alipayUnKnow() {
        isPaying = false;
        ToastUtil.showShortToast("支付结果待确认！稍后刷新查看打赏状态！");
    }

    /**
     * Both this callback and a success broadcast end in WXpaySuccess.
     */
    @Override
    public void WxSuccess() {
        WXpaySuccess();
    }

    @Override
    public void WxError(String error) {
        WXpayFail(error);
    }

    /**
     * Action the WechatPayCast receiver is registered for during WeChat payments.
     */
    public static final String WECHAT_PAY_CAST = "REWARD_SOUND_PAY_CAST";

    private void WXpaySuccess() {
        isPaying = false;
        rewardSuccess();
    }

    private void WXpayFail(String errInfo) {
        isPaying = false;
        ToastUtil.showShortToast(errInfo);
    }


    private WechatPayCast payCast;

    /**
     * One receiver instance is reused, but it is registered again on each WeChat payment; it
     * unregisters itself on the first broadcast.
     */
    private void registerPayCast() {
        if (payCast == null) {
            payCast = new WechatPayCast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WECHAT_PAY_CAST);
        getContext().registerReceiver(payCast, filter);
    }

    private class WechatPayCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each registration handles exactly one broadcast. If the
            // intent has no result extra, nothing else happens and isPaying stays set until
            // onResume().
            context.unregisterReceiver(payCast);
            if (intent.hasExtra("wxPayResult")) {
                int result = intent.getIntExtra("wxPayResult", 233);
                // 0 completes the tip, -1 shows the error text from the intent, -2 reports
                // cancellation, and any other value shows a generic failure.
                switch (result) {
                    case 0:
                        WXpaySuccess();
                        break;
                    case -1:
                        String error = intent.getStringExtra("wxPayResultError");
                        WXpayFail(error);
                        break;
                    case -2:
                        WXpayFail("已取消支付");
                        break;
                    default:
                        WXpayFail("支付失败");
                        break;
                }
            }
        }
    }

    public @interface ReWardType {
    }

    public @interface Type {
    }

    /**
     * Starts the animated image once Fresco has set it, then stops it and hides the view after the
     * drawable's own duration. The delay falls back to 1500 ms when the drawable is not an
     * AbstractAnimatedDrawable.
     */
    final class AnimationListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            startAnimation(id, imageInfo, animatable);
        }

        public void startAnimation(String id, ImageInfo imageInfo, final Animatable animatable) {
            if (animatable != null) {
                animatable.start();
                int delay = 1500;
                if (animatable instanceof com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable) {
                    delay = ((com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable) animatable).getDuration();
                    Log.d(TAG, "onFinalImageSet: time" + delay);
                }
                // With a duration of zero or less, no stop is scheduled, so the animation keeps
                // running and the view stays visible.
                if (delay > 0)
                    rewardAnimator.postDelayed(() -> stopAnimation(animatable), delay);
            }
        }

        final void stopAnimation(Animatable animatable) {
            if (animatable.isRunning())
                animatable.stop();
            rewardAnimator.setVisibility(View.INVISIBLE);
        }
    }
}
