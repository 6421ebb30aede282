/*
 * Lets the user pick Alipay or WeChat and pay for account authentication. The pay button first
 * asks the server whether a phone is bound. Bound users go on to startAliWechatPay, and everyone
 * else is sent to LoginPhoneActivity. The isPaying flag blocks a second payment while one is
 * running; it is cleared by the payment callbacks and by onResume. Success opens
 * AuthenticationResultActivity, which later sends an intent with a "FINISH" extra that closes this
 * screen in onNewIntent. Any other new intent is handed to the WeChat helper as a possible payment
 * result.
 */
package com.valvotra.chuge.ui.account.authen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.pay.AlipayHelper;
import com.valvotra.chuge.pay.WXPayHelper;
import com.valvotra.chuge.ui.ActionBarActivity;
import com.valvotra.chuge.ui.account.login.loginphone.LoginPhoneActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.ll.wxapi.WXPayEntryActivity;

import rx.functions.Action1;

public class PayAuthenticationActivity extends ActionBarActivity implements View.OnClickListener, AlipayHelper.AlipayListener, WXPayHelper.WxListener {

    public static final String PAY_ALIPAY = "ALIPAY";
    public static final String PAY_WECHAT = "WECHAT";
    private ImageView iv_alipay;
    private ImageView iv_wechat;
    private RelativeLayout rl_alipay;
    private RelativeLayout rl_wechat;
    private Button btn_next;
    private AlipayHelper alipayHelper;
    private WXPayHelper wxPayHelper;
    /**
     * Alipay stays the chosen method until the user taps the WeChat row.
     */
    private String payWay = PAY_ALIPAY;
    /**
     * Set only in startAliWechatPay; reset by the result callbacks, by the missing-WeChat branch
     * and on every onResume.
     */
    private boolean isPaying = false;//判断是否已发起支付

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_authentication);
        setCustomToolbar(null);
        setTitle("支付认证");
        initView();
        setListener();
    }

    private void initView() {
        rl_alipay = (RelativeLayout) findViewById(R.id.pay_authentication_rl_alipay);
        rl_wechat = (RelativeLayout) findViewById(R.id.pay_authentication_rl_wechat);
        iv_alipay = (ImageView) findViewById(R.id.pay_authentication_btn_alipay);
        iv_wechat = (ImageView) findViewById(R.id.pay_authentication_btn_wechat);
        btn_next = (Button) findViewById(R.id.pay_authentication_btn_pay);
        setListener();
    }

    private void setListener() {
        rl_alipay.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a payment app resumes this screen, so the loading dialog is dropped and
        // a new payment attempt is allowed.
        dismissLoadingDialog();
        isPaying = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The FINISH extra comes from AuthenticationResultActivity; without this check the screen
        // would stay under the result flow. Other intents reach the WeChat helper before super.
        if (intent!=null&&intent.hasExtra("FINISH")){
            finish();
        }else{
            if (wxPayHelper != null) {
                wxPayHelper.handleResultIntent(intent);
            }
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_authentication_rl_alipay:
                // Both icons are reset first so only the tapped method shows as selected.
                clearSelect();
                iv_alipay.setImageResource(R.drawable.icon_select_main_color);
                payWay = PAY_ALIPAY;
                break;
            case R.id.pay_authentication_rl_wechat:
                clearSelect();
                iv_wechat.setImageResource(R.drawable.icon_select_main_color);
                payWay = PAY_WECHAT;
                break;
            case R.id.pay_authentication_btn_pay:
                // Paying never starts directly; it waits for the phone-bind query result.
                checkBindPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 启动支付
     */
    private void startAliWechatPay() {
        if (!isPaying) {
            isPaying = true;
            // The case labels equal PAY_ALIPAY and PAY_WECHAT; any other value falls to default
            // and leaves isPaying set to true.
            switch (payWay) {
                case "ALIPAY":
                    // Each helper is built and given its listener once, then reused for later
                    // attempts.
                    if (alipayHelper == null) {
                        alipayHelper = new AlipayHelper(this);
                        alipayHelper.setAlipayListener(this);
                    }
                    alipayHelper.authenticate();
                    break;
                case "WECHAT":
                    showLoadingDialog("微信支付……", false);
                    if (wxPayHelper == null) {
                        wxPayHelper = new WXPayHelper();
                        wxPayHelper.initApi(context);
                        wxPayHelper.setListener(this);
                    }
                    // Without WeChat installed, the flag and dialog are undone so the user can
                    // switch to Alipay right away.
                    if (!wxPayHelper.isWxInstalled()) {
                        isPaying = false;
                        ToastUtil.showShortToast("您未安装微信，请选择其他支付方式！");
                        dismissLoadingDialog();
                    } else {
                        WXPayEntryActivity.pay_where = 258;
                        wxPayHelper.authenticate();
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showShortToast("已发起支付，请稍后");
        }
    }

    public void checkBindPhone() {
        // State "200" means a phone is bound and payment starts; "201" and any other state send
        // the user to phone login.
        Action1<BaseResp> onNext = resp -> {
            switch (resp.getState()) {
                case "200":// 查询成功，有绑定
                    intentBind(true);
                    break;
                case "201":// 查询成功，无绑定
                    intentBind(false);
                    break;
                default:
                    intentBind(false);
                    break;
            }
        };

        // A network error goes to the shared handler; isPaying is untouched because no payment has
        // begun yet.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.checkBindOrNot("checkPhoneBind", onNext, onError);
    }

    /**
     * 通过绑定状况进行页面的跳转
     */
    private void intentBind(boolean isBind) {
        if (isBind)
            startAliWechatPay();
        else
            startActivity(new Intent(context, LoginPhoneActivity.class));
    }

    /**
     * 清空选择，后面再重新进行选择
     */
    private void clearSelect() {
        iv_alipay.setImageResource(R.drawable.icon_select_no_main_color);
        iv_wechat.setImageResource(R.drawable.icon_select_no_main_color);
    }

    /**
     * 支付宝支付相关方法
     */
    @Override
    public void alipayError(String msg) {
        isPaying = false;
        ToastUtil.showShortToast(msg);
        // The "已认证" message means the account is already authenticated, so the screen closes
        // instead of letting the user retry.
        if (msg.equals("已认证")) {
            ToastUtil.showShortToast("已支付认证过，无需再次支付认证！");
            finish();
        }
    }

    /**
     * 成功动作
     */
    @Override
    public void alipaySuccess() {
        isPaying = false;
        intentSuccess();
    }

    /**
     * 未知结果
     */
    @Override
    public void alipayUnKnow() {
        // An unknown result only informs the user; no result screen opens and the flag is freed.
        isPaying = false;
        ToastUtil.showShortToast("由于支付宝问题，导致该笔支付有延迟，请稍后自行查看认证信息！");
    }

    /**
     * 微信支付相关方法
     **/
    @Override
    public void WxSuccess() {
        // Closes the dialog opened for the WeChat case in startAliWechatPay.
        dismissLoadingDialog();
        isPaying = false;
        intentSuccess();
    }

    @Override
    public void WxError(String errorInfo) {
        isPaying = false;
        ToastUtil.showShortToast(errorInfo);
        if (errorInfo.equals("已认证")) {
            ToastUtil.showShortToast("已支付认证过，无需再次支付认证！");
            finish();
        }
    }

    /**
     * 成功动作
     */
    private void intentSuccess() {
        // This activity stays on the stack so the result screen can clear back to it and send the
        // FINISH extra.
        startActivity(new Intent(context, AuthenticationResultActivity.class));
    }

}
