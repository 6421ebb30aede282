/*
 * Runs the payment screen for a date. It reads the registration id, amount and optional auction
 * amount from the launching intent, asks the presenter for the meeting profile to display, and
 * lets the user choose Alipay, WeChat or wallet. Pressing next asks the presenter to check the
 * account binding, and the answer arrives in intentBind, which either starts payment or sends the
 * user to phone login. The isPaying flag blocks a second request and is cleared by failure
 * callbacks, by the code dialog's cancel button and by onResume. Each success callback opens
 * PayResultActivity with the date id and pay type.
 */
package com.valvotra.chuge.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.model.pay.PayValidateCode;
import com.valvotra.chuge.pay.AlipayHelper;
import com.valvotra.chuge.pay.WXPayHelper;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.login.loginphone.LoginPhoneActivity;
import com.valvotra.chuge.ui.date.PayInfoViewHolder;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.ll.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;

/**
 * 支付
 */

public class PayDateActivity extends ActionBarMvpActivity<PayDateMvp, PayDatePresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AlipayHelper.AlipayListener, WXPayHelper.WxListener, PayDateMvp {
    /**
     * Intent extra keys and pay-type values. The PAY_TYPE_* values are passed on to
     * PayResultActivity, which picks its text and its next screen from them.
     */
    public static final String PAY_TYPE = "payType";
    public static final String PAY_TYPE_REGISTER_DATE = "register_date";
    public static final String PAY_TYPE_PUSH_DATE = "push_date";
    public static final String PAY_TYPE_INVITE_DATE = "invite_date";
    /**
     * Pay-way values held in payWay. Alipay stays selected until the user taps another row.
     */
    public static final String PAY_ALIPAY = "ALIPAY";
    public static final String PAY_WALLET = "WALLET";
    public static final String PAY_WECHAT = "WECHAT";
    public static final String AUCTION_MONEY = "auctionMoney";
    public static final String DATE_REGISTER_ID = "registerId";
    public static final String MONEY = "money";
    public static final String DATE_ID = "dateId";

    private RelativeLayout rl_alipay, rl_wallet, rl_wechat;
    private ImageView iv_alipay, iv_wallet, iv_wechat;
    private Button btn_next;
    /**
     * Replaced by the MONEY extra in doIntent. auctionMoney stays 0 unless the AUCTION_MONEY extra
     * is present.
     */
    private BigDecimal money = new BigDecimal(0);
    private int auctionMoney = 0;
    private PayInfoViewHolder payInfoHolder;

    private String payWay = PAY_ALIPAY;
    private AlipayHelper alipayHelper;
    private WXPayHelper wxPayHelper;
    private String payType;
    private String registerId;
    private String dateId;

    private AlertDialog inputCodeDialog;
    private boolean isAuction;

    /**
     * Set when startPay sends a request. While it is true, further presses of next only show a
     * wait toast.
     */
    private boolean isPaying = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("正在支付");
        // Without the required extras no views are bound and the screen is left at once.
        if (doIntent()) {
            initView();
            getPayInfo();
        } else {
            onBackPressed();
        }
    }

    private void initView() {
        // Binds the summary views inside the content root. The holder gets the amounts here and
        // the profile later in getMeetingProfile.
        payInfoHolder = new PayInfoViewHolder(findViewById(android.R.id.content));
        payInfoHolder.bindPayAmounts(isAuction, false, money, auctionMoney);
        rl_alipay = (RelativeLayout) findViewById(R.id.pay_date_rl_alipay);
        rl_wallet = (RelativeLayout) findViewById(R.id.pay_date_rl_wallet);
        rl_wechat = (RelativeLayout) findViewById(R.id.pay_date_rl_wechat);
        iv_alipay = (ImageView) findViewById(R.id.pay_date_btn_alipay);
        iv_wallet = (ImageView) findViewById(R.id.pay_date_btn_wallet);
        iv_wechat = (ImageView) findViewById(R.id.pay_date_btn_wechat);
        btn_next = (Button) findViewById(R.id.pay_date_btn_next);

        setListener();
    }

    private void setListener() {
        rl_alipay.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    /**
     * Returns true only when both the DATE_REGISTER_ID and MONEY extras exist; dateId and payType
     * are read but may be null. isAuction depends only on whether AUCTION_MONEY is present, so the
     * six-argument intentPay with auctionMoney 0 still gives isAuction true and auctionMoney 0.
     */
    private boolean doIntent() {
        Intent intent = getIntent();
        boolean hasParams = false;
        if (intent.hasExtra(DATE_REGISTER_ID) && intent.hasExtra(MONEY)) {
            registerId = intent.getStringExtra(DATE_REGISTER_ID);
            dateId = intent.getStringExtra(DATE_ID);
            money = (BigDecimal) intent.getSerializableExtra(MONEY);
            payType = intent.getStringExtra(PAY_TYPE);
            if (intent.hasExtra(AUCTION_MONEY)) {
                auctionMoney = intent.getIntExtra(AUCTION_MONEY, 0);
                isAuction = true;
            }
            hasParams = true;
        }
        return hasParams;
    }

    private void getPayInfo() {
        // The result arrives in getMeetingProfile or getMeetingProfileFail, and the retry button
        // of the failure dialog calls this again.
        presenter.loadMeetingProfile(dateId);
    }

    @Override
    public PayDatePresenter initPresenter() {
        return new PayDatePresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_date);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("微信支付……", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Starts a non-auction payment. No AUCTION_MONEY extra is added, so isAuction stays false.
     */
    public static void intentPay(Context context, String registerId, String dateId, BigDecimal money, @PayType String payType) {
        Intent intent = new Intent(context, PayDateActivity.class);
        intent.putExtra(MONEY, money);
        intent.putExtra(DATE_REGISTER_ID, registerId);
        intent.putExtra(PAY_TYPE, payType);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * Auction variant. The AUCTION_MONEY extra is always written, which marks the payment as an
     * auction even when the amount is 0.
     */
    public static void intentPay(Context context, String registerId, String dateId, BigDecimal money, int auctionMoney, @PayType String payType) {
        Intent intent = new Intent(context, PayDateActivity.class);
        intent.putExtra(MONEY, money);
        intent.putExtra(AUCTION_MONEY, auctionMoney);
        intent.putExtra(DATE_REGISTER_ID, registerId);
        intent.putExtra(PAY_TYPE, payType);
        intent.putExtra(DATE_ID, dateId);
        context.startActivity(intent);
    }

    /**
     * Marker annotation for pay-type parameters. Unlike PayResultActivity.Result, it lists no
     * allowed values.
     */
    public @interface PayType {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps a checked id to a pay way. Ids other than the three rows leave payWay unchanged.
        switch (checkedId) {
            case R.id.pay_date_rl_alipay:
                payWay = PAY_ALIPAY;
                break;
            case R.id.pay_date_rl_wechat:
                payWay = PAY_WECHAT;
                break;
            case R.id.pay_date_rl_wallet:
                payWay = PAY_WALLET;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Row taps clear all three check icons, mark the tapped one and set payWay. The next
        // button does not pay directly; it asks the presenter for the binding status, which is
        // answered through intentBind.
        switch (v.getId()) {
            case R.id.pay_date_rl_alipay:
                clearSelect();
                iv_alipay.setImageResource(R.drawable.icon_select_main_color);
                payWay = PAY_ALIPAY;
                break;
            case R.id.pay_date_rl_wechat:
                clearSelect();
                iv_wechat.setImageResource(R.drawable.icon_select_main_color);
                payWay = PAY_WECHAT;
                break;
            case R.id.pay_date_rl_wallet:
                clearSelect();
                iv_wallet.setImageResource(R.drawable.icon_select_main_color);
                payWay = PAY_WALLET;
                break;
            case R.id.pay_date_btn_next:
                presenter.checkBindStatus();
                break;
            default:
                break;
        }
    }

    private void startPay() {
        // A second call while a request is pending only shows a toast.
        if (!isPaying) {
            isPaying = true;
            switch (payWay) {
                case PAY_ALIPAY:
                    // Helpers are created once on first use and reused for later attempts, with
                    // this activity as their listener.
                    if (alipayHelper == null) {
                        alipayHelper = new AlipayHelper(this);
                        alipayHelper.setAlipayListener(this);
                    }
                    alipayHelper.payByRegisterId(registerId);
                    break;
                case PAY_WECHAT:
                    // The loading dialog is shown before the install check, so the not-installed
                    // branch hides it and clears isPaying before leaving.
                    showLoading();
                    if (wxPayHelper == null) {
                        wxPayHelper = new WXPayHelper();
                        wxPayHelper.initApi(context);
                        wxPayHelper.setListener(this);
                    }
                    if (!wxPayHelper.isWxInstalled()) {
                        isPaying = false;
                        ToastUtil.showShortToast("您未安装微信，请选择其他支付方式！");
                        hideLoading();
                        break;
                    }
                    WXPayEntryActivity.pay_where = 259;
                    wxPayHelper.payByRegisterId(registerId);
                    break;
                case PAY_WALLET:
                    // Wallet payment goes on through the presenter. The matching view callbacks
                    // are inputWalletCode and getWalletCodeFail.
                    presenter.payByWallet(registerId);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showShortToast("已发起支付，请稍后");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from an external pay app, clears the loading
        // dialog and isPaying so the user can pay again.
        hideLoading();
        isPaying = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // WeChat results delivered as a new intent are handed to the helper before the default
        // handling.
        if (wxPayHelper != null) {
            wxPayHelper.handleResultIntent(intent);
        }
        super.onNewIntent(intent);
    }


    private void clearSelect() {
        iv_alipay.setImageResource(R.drawable.icon_select_no_main_color);
        iv_wechat.setImageResource(R.drawable.icon_select_no_main_color);
        iv_wallet.setImageResource(R.drawable.icon_select_no_main_color);
    }

    @Override
    public void alipayError(String error) {
        // Failure callbacks clear isPaying so the next button works again; success callbacks also
        // open the result screen.
        isPaying = false;
        ToastUtil.showShortToast(error);
    }

    @Override
    public void alipaySuccess() {
        isPaying = false;
        PayResultActivity.intentPayResult(context, dateId, payType, PayResultActivity.PYA_RESULT_SUCCESS);
    }

    @Override
    public void alipayUnKnow() {
        // An unknown outcome opens the result screen in its pending-confirmation state.
        PayResultActivity.intentPayResult(context, dateId, payType, PayResultActivity.PYA_RESULT_UNKOWN);
    }

    @Override
    public void WxSuccess() {
        dismissLoadingDialog();
        isPaying = false;
        PayResultActivity.intentPayResult(context, dateId, payType, PayResultActivity.PYA_RESULT_SUCCESS);
    }

    @Override
    public void WxError(String message) {
        isPaying = false;
        ToastUtil.showShortToast(message);
    }

    @Override
    public void inputWalletCode() {
        showInputDialog();
    }

    private void showInputDialog() {
        // The dialog is built only once and then reused, so later shows keep the same EditText and
        // any code already typed.
        if (inputCodeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("验证码已发到您的手机");
            builder.setMessage("请输入验证码");
            final EditText text = new EditText(this);
            text.setBackgroundResource(0);
            text.setGravity(Gravity.CENTER);
            // Numeric input with the 12-key raw type brings up a digit keypad.
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            text.setRawInputType(Configuration.KEYBOARD_12KEY);
            text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showInputDialog();
                    }
                }
            });
            builder.setView(text);
            // The dialog is not cancelable, so the buttons are the only way out; the negative
            // button also clears isPaying.
            builder.setCancelable(false);
            //添加确定按钮
            builder.setPositiveButton(R.string.confirm, null).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 关闭dialog
                    isPaying = false;
                    dialog.cancel();
                }
            });
            //获取确认按钮并监听
            inputCodeDialog = builder.show();
            // The positive button gets a null listener in the builder and its real listener only
            // after show, so a tap no longer closes the dialog by itself. An empty code keeps the
            // dialog open with a toast; otherwise the code and registerId go to the presenter.
            inputCodeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String code = text.getText().toString().trim();
                    if (code.isEmpty()) {
                        ToastUtil.showShortToast("请输入验证码");
                    } else {
                        PayValidateCode payValidateCode = new PayValidateCode(code, registerId);
                        presenter.checkWalletCode(payValidateCode);
                    }
                }
            });
        }
        inputCodeDialog.show();
    }

    /**
     * Closes the code dialog after a wallet payment succeeds and clears isPaying.
     */
    private void dismissDialog() {
        isPaying = false;
        if (inputCodeDialog != null && inputCodeDialog.isShowing()) {
            inputCodeDialog.dismiss();
        }
    }

    @Override
    public void getWalletCodeFail(String error) {
        isPaying = false;
        ToastUtil.showShortToast(error);
    }

    @Override
    public void walletPaySuccess() {
        dismissDialog();
        PayResultActivity.intentPayResult(context, dateId, payType, PayResultActivity.PYA_RESULT_SUCCESS);
    }

    @Override
    public void walletPayFail(String error) {
        isPaying = false;
        ToastUtil.showShortToast(error);
    }

    @Override
    public void getMeetingProfile(MeetingProfile profile) {
        payInfoHolder.bindProfile(profile);
    }

    @Override
    public void getMeetingProfileFail() {
        // Loading the profile failed. Cancel finishes the screen and retry reloads through
        // getPayInfo.
        showDialog2(R.string.cancel, R.string.retry, R.string.pay_info_fail, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getPayInfo();
            }
        });
    }

    @Override
    public void intentBind(boolean isBind) {
        if (isBind) {
            startPay();
        } else {
            startActivity(new Intent(context, LoginPhoneActivity.class));
        }
    }
}
