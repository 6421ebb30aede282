/*
 * Takes payment for a meeting registration and hands the outcome to PayResultActivity. doIntent
 * reads the register id, date id, amount, pay type and an optional auction amount from the
 * launching Intent. PayInfoHolder then shows the summary and the meeting profile that the
 * presenter loads. The next button starts the chosen method: Alipay goes through AlipayHelper
 * callbacks, while the wallet first asks the presenter for a code and then sends it from a dialog
 * to walletPay. isPaying is shared by these paths, set when a flow starts and cleared by the
 * failure, cancel and success callbacks.
 */
package com.valvotra.xiaoxiao.view.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.holder.PayInfoHolder;
import com.valvotra.xiaoxiao.model.MeetingProfile;
import com.valvotra.xiaoxiao.model.PayValidateCode;
import com.valvotra.xiaoxiao.pay.AlipayHelper;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.math.BigDecimal;

public class PayDateActivity extends ActionBarMvpActivity<PayDateMvp,PayDatePresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AlipayHelper.AlipayListener, PayDateMvp {
    //支付方式常量列表
    public static final String PAY_WALLET="WALLET";
    public static final String PAY_WECHAT="WECHAT";
    public static final String PAY_ALIPAY="ALIPAY";
    //Intent-Extra列表
    public static final String MONEY="money";
    public static final String DATE_ID="dateId";
    public static final String DATE_REGISTER_ID="registerId";
    public static final String PAY_TYPE="payType";
    //支付类型常量列表
    public static final String PAY_TYPE_PUSH_DATE="push_date";
    public static final String PAY_TYPE_REGISTER_DATE="register_date";
    //公有常量列表

    public static final String AUCTION_MONEY="auctionMoney";

    //私有成员变量列表
    private String dateId;
    private String registerId;

    /**
     * Zero only until doIntent replaces it with the MONEY extra.
     */
    private BigDecimal money=new BigDecimal(0);
    //首屏UI成员变量列表
    private RelativeLayout rl_alipay,rl_wallet,rl_wechat;
    private ImageView iv_alipay,iv_wallet,iv_wechat;
    private Button btn_next;
    //对象成员变量列表
    private String payType;
    /**
     * auctionMoney and isAuction change only when the AUCTION_MONEY extra is present, which only
     * the second intentPay overload puts.
     */
    private int auctionMoney=0;
    private boolean isAuction;
    /**
     * Defaults to Alipay, so pressing next before tapping any row pays with Alipay.
     */
    private String payWay= PAY_ALIPAY;

    private AlipayHelper alipayHelper;
    /**
     * While true, taps on next only show a toast, so a second payment cannot be started during a
     * pending one.
     */
    private boolean isPaying=false;
    /**
     * Built on first use and kept, so later wallet attempts reuse the same dialog and its
     * EditText.
     */
    private AlertDialog inputCodeDialog;
    private PayInfoHolder payInfoHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("正在支付");
        // doIntent must run first because initView binds money and the auction fields; without the
        // required extras the screen backs out before any view is wired.
        if(doIntent()){
            initView();
            getPayInfo();
        }else {
            onBackPressed();
        }
    }

    private void initView() {
        payInfoHolder = new PayInfoHolder(findViewById(android.R.id.content));
        payInfoHolder.bindPayInfo(isAuction,false,money,auctionMoney);

        rl_alipay = (RelativeLayout) findViewById(R.id.pay_date_rl_alipay);
        rl_wallet = (RelativeLayout) findViewById(R.id.pay_date_rl_wallet);
        rl_wechat = (RelativeLayout) findViewById(R.id.pay_date_rl_wechat);
        iv_alipay = (ImageView) findViewById(R.id.pay_date_btn_alipay);
        iv_wallet = (ImageView) findViewById(R.id.pay_date_btn_wallet);
        iv_wechat = (ImageView) findViewById(R.id.pay_date_btn_wechat);
        btn_next = (Button) findViewById(R.id.pay_date_btn_next);
        setListener();

    }

    private void setListener(){
        rl_alipay.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        // Only the register id and money are required; the date id and pay type are read unchecked
        // and can be null.
        if(intent.hasExtra(DATE_REGISTER_ID) && intent.hasExtra(MONEY)){
            registerId=intent.getStringExtra(DATE_REGISTER_ID);
            dateId=intent.getStringExtra(DATE_ID);
            // The cast assumes the caller stored a BigDecimal, as both intentPay overloads do.
            money= (BigDecimal) intent.getSerializableExtra(MONEY);
            payType=intent.getStringExtra(PAY_TYPE);
            if(intent.hasExtra(AUCTION_MONEY)){
                auctionMoney=intent.getIntExtra(AUCTION_MONEY,0);
                isAuction=true;
            }
            return true;
        }
        return false;
    }
    /**
     * The presenter answers through getMeetingProfile or getMeetingProfileFail; the retry button
     * calls this again.
     */
    private void getPayInfo() {
        presenter.loadMeetingProfile(dateId);
    }
    @Override
    public PayDatePresenter initPresenter() {
        return new PayDatePresenter();
    }

    /**
     * @param dateId 约见的id
     * @param money 支付钱数
     */
    public static void intentPay(Context context,String registerId,String dateId,BigDecimal money,@PayType String payType){
        Intent intent=new Intent(context,PayDateActivity.class);
        intent.putExtra(MONEY,money);
        intent.putExtra(DATE_REGISTER_ID,registerId);
        intent.putExtra(PAY_TYPE,payType);
        intent.putExtra(DATE_ID,dateId);
        context.startActivity(intent);
    }
    /**
     * Always puts AUCTION_MONEY, so the receiving screen treats the payment as an auction even
     * when auctionMoney is 0.
     */
    public static void intentPay(Context context, String registerId, String dateId,BigDecimal money, int auctionMoney, @PayType String payType){
        Intent intent=new Intent(context,PayDateActivity.class);
        intent.putExtra(MONEY,money);
        intent.putExtra(AUCTION_MONEY,auctionMoney);
        intent.putExtra(DATE_REGISTER_ID,registerId);
        intent.putExtra(PAY_TYPE,payType);
        intent.putExtra(DATE_ID,dateId);
        context.startActivity(intent);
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

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the same ids to payWay as onClick does, but leaves the selection icons unchanged.
        switch (checkedId){
            case R.id.pay_date_rl_alipay:
                payWay= PAY_ALIPAY;
                break;
            case R.id.pay_date_rl_wechat:
                payWay= PAY_WECHAT;
                break;
            case R.id.pay_date_rl_wallet:
                payWay= PAY_WALLET;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pay_date_rl_alipay:
                // Every icon is reset to gray before one is highlighted, so exactly one row shows
                // as selected.
                clearSelect();
                iv_alipay.setImageResource(R.drawable.icon_select_blue);
                payWay= PAY_ALIPAY;
                break;
            case R.id.pay_date_rl_wechat:
                clearSelect();
                iv_wechat.setImageResource(R.drawable.icon_select_blue);
                payWay= PAY_WECHAT;
                break;
            case R.id.pay_date_rl_wallet:
                clearSelect();
                iv_wallet.setImageResource(R.drawable.icon_select_blue);
                payWay= PAY_WALLET;
                break;
            case R.id.pay_date_btn_next:
                if (isPaying) {
                    ToastUtil.showToast("已发起支付，请稍后");
                    return;
                }
                isPaying = true;
                switch (payWay) {
                    case PAY_ALIPAY:
                        // The helper is created once and registered with this activity, so results
                        // arrive through alipayError, alipaySuccess or alipayUnKnow.
                        if (alipayHelper == null) {
                            alipayHelper = new AlipayHelper(PayDateActivity.this);
                            alipayHelper.setListener(PayDateActivity.this);
                        }
                        alipayHelper.requestPaymentInfo(registerId);
                        break;
                    case PAY_WALLET:
                        // Wallet step one: on success the presenter calls inputWalletCode to open
                        // the code dialog; on failure it calls getWalletCodeFail.
                        presenter.requestWalletCode(registerId);
                        break;
                    case PAY_WECHAT:
                        // Cleared at once because no request is sent, so next can be pressed
                        // again.
                        isPaying = false;
                        ToastUtil.showToast("暂未接入微信，敬请期待");
                        break;
                }
                break;

        }
    }

    private void clearSelect(){
        iv_alipay.setImageResource(R.drawable.icon_select_no_gray);
        iv_wechat.setImageResource(R.drawable.icon_select_no_gray);
        iv_wallet.setImageResource(R.drawable.icon_select_no_gray);
    }

    @Override
    public void alipayError(String msg) {
        isPaying=false;
        ToastUtil.showToast(msg);
    }

    @Override
    public void alipaySuccess() {
        isPaying=false;
        PayResultActivity.intentPayResult(context,dateId,payType,PayResultActivity.PYA_RESULT_SUCCESS);
    }

    @Override
    public void alipayUnKnow() {
        // Opens the result screen with the unknown status, using the same date id and pay type as
        // the success path.
        PayResultActivity.intentPayResult(context,dateId,payType,PayResultActivity.PYA_RESULT_UNKOWN);
    }

    @Override
    public void inputWalletCode() {
        showInputDialog();
    }

    private void showInputDialog(){
        if (inputCodeDialog==null){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("验证码已发到您的手机");
            builder.setMessage("请输入验证码");
            final EditText inputCodeEdit=new EditText(this);
            inputCodeEdit.setBackgroundResource(0);
            inputCodeEdit.setGravity(Gravity.CENTER);
            inputCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputCodeEdit.setRawInputType(Configuration.KEYBOARD_12KEY);
            // Gaining focus calls showInputDialog again; the dialog already exists then, so this
            // only re-shows it.
            inputCodeEdit.setOnFocusChangeListener(this::onInputFocusChanged);
            builder.setView(inputCodeEdit);
            // Back and outside taps cannot dismiss it; only the cancel button, which also clears
            // isPaying, can.
            builder.setCancelable(false);
            // A null listener here; the real handler is attached after show(), because getButton
            // returns the button only once the dialog is shown.
            builder.setPositiveButton(R.string.confirm,null);
            builder.setNegativeButton(R.string.cancel,this::onCancelCodeInput);
            inputCodeDialog=builder.show();
            // 自行处理确认按钮，校验失败时不关闭对话框
            inputCodeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onConfirmCode(inputCodeEdit, v));
        }
        inputCodeDialog.show();

    }

    final void onInputFocusChanged(View view,boolean hasFocus){
        if(hasFocus){
            showInputDialog();
        }
    }
    final void onCancelCodeInput(DialogInterface dialogInterface, int i) {
        isPaying=false;
        dialogInterface.cancel();
    }

    final void onConfirmCode(EditText inputCodeEdit,View view) {
        // Empty or blank input keeps the dialog open with a toast. Otherwise the code and
        // registerId go to walletPay, and the dialog stays open until walletPaySuccess calls
        // dismissDialog.
        String code = inputCodeEdit.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtil.showToast("请输入验证码");
        } else {
            PayValidateCode payValidateCode = new PayValidateCode(code, registerId);
            presenter.walletPay(payValidateCode);
        }
    }
    /**
     * Clears isPaying, then dismisses the dialog only if it exists and is visible.
     */
    private void dismissDialog(){
        isPaying=false;
        if(inputCodeDialog!=null && inputCodeDialog.isShowing()){
            inputCodeDialog.dismiss();
        }
    }

    @Override
    public void getWalletCodeFail(String msg) {
        isPaying=false;
        ToastUtil.showToast(msg);
    }

    @Override
    public void walletPaySuccess() {
        dismissDialog();
        PayResultActivity.intentPayResult(context,dateId,payType,PayResultActivity.PYA_RESULT_SUCCESS);
    }

    @Override
    public void walletPayFail(String msg) {
        // The code dialog stays open, so the user can confirm a new code without requesting one
        // again.
        isPaying=false;
        ToastUtil.showToast(msg);
    }

    @Override
    public void getMeetingProfile(MeetingProfile profile) {
        payInfoHolder.bindMeetingProfile(profile);
    }

    @Override
    public void getMeetingProfileFail() {
        // Cancel closes this screen through onProfileFailClose, and retry reloads the profile
        // through onProfileFailRetry.
        showDialog2(R.string.cancel,R.string.retry,R.string.pay_info_fail,this::onProfileFailClose,this::onProfileFailRetry);
    }

    final void onProfileFailClose(DialogInterface dialog,int which){
        dialog.dismiss();
        finish();
    }

    final void onProfileFailRetry(DialogInterface dialog,int which){
        dialog.dismiss();
        getPayInfo();
    }


    /**
     * Limits intentPay's payType argument to the two pay type constants, which PayResultActivity
     * switches on.
     */
    @StringDef({PAY_TYPE_PUSH_DATE,PAY_TYPE_REGISTER_DATE})
    public @interface PayType{}
}
