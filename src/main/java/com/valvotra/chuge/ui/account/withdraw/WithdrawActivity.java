/*
 * Runs the first withdraw step, showing the wallet balance, taking an amount through
 * AmountInputFilter and letting the user pick Alipay or WeChat. onCreate binds the views and asks
 * WithdrawPresenter for the balance, which comes back through updateBalances or updateBalancesFail
 * and is kept in the balance field. The withdraw button runs withdrawValidate, which checks the
 * amount against that balance and the configured single-withdraw limits. It then opens
 * WithdrawValidateActivity for the Alipay choice only.
 */
package com.valvotra.chuge.ui.account.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 我的钱包 提现 activity
 */

public class WithdrawActivity
    extends ActionBarMvpActivity<WithdrawMvp, WithdrawPresenter>
    implements View.OnClickListener, WithdrawMvp
{
    public static final String WITHDRAW_ALIPAY = "ALIPAY";
    public static final String WITHDRAW_WECHAT = "WECHAT";

    private EditText         et_amount;
    private TextView         tv_balance;
    private ImageView        iv_alipay;
    private ImageView        iv_wechat;
    private LinearLayout     ll_alipay;
    private LinearLayout     ll_wechat;
    /**
     * Current payout method, switched by mClickListener; it starts as Alipay, the only method
     * withdrawValidate lets through.
     */
    private String           withdrawWay = WITHDRAW_ALIPAY;//支付宝 微信
    /**
     * Read from AppGlobals when the activity object is created. Either limit may be null, and
     * withdrawValidate then falls back to 10000 for the maximum and 100 for the minimum.
     */
    private String           maxWithdraw = AppGlobals.getMaxWithDrawAmt();//最大提现金额
    private String           minWithdraw = AppGlobals.getMinWithDrawAmt();//最小提现金额
    private String           dayMaxWithdraw = AppGlobals.getDailyWithDrawAmt();//每日最多提现金额
    /**
     * Last balance from the server, null until it loads or after a failed load; withdrawValidate
     * will not proceed while it is null.
     */
    private WalletAvailableBalance balance;

    private TextView prompt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("我的钱包");
        initView();
        // The balance load starts after initView, so tv_balance exists when updateBalances writes
        // to it.
        presenter.loadBalance();
    }


    private void initView()
    {
        Button btn_withdraw = (Button) findViewById(R.id.withdraw_btn_withdraw);
        et_amount = (EditText) findViewById(R.id.withdraw_et_amount);//输入更新
        tv_balance = (TextView) findViewById(R.id.withdraw_tv_balance);//余额
        iv_alipay = (ImageView) findViewById(R.id.withdraw_alipay_select);//支付宝选中框
        iv_wechat = (ImageView) findViewById(R.id.withdraw_wechat_redpackage_select);//微信选中框
        ll_wechat = (LinearLayout) findViewById(R.id.withdraw_payment_wechat_redpackage);//微信选择
        ll_alipay = (LinearLayout) findViewById(R.id.withdraw_payment_alipay);//支付宝选择
        prompt = (TextView)findViewById(R.id.prompt_blue);
        // Uses the tip from AppGlobals when there is one, otherwise a fixed notice text.
        prompt.setText(AppGlobals.getWithDrawTip()!=null?AppGlobals.getWithDrawTip():"温馨提示：每日提现最多3次，单次不低于20元、不高于10000元。单日最大提现额度25000元。申请提现成功后48小时内到账。");
        assert btn_withdraw != null;
        btn_withdraw.setOnClickListener(this);
        ll_alipay.setOnClickListener(mClickListener);
        ll_wechat.setOnClickListener(mClickListener);

        et_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // setFilters replaces any filters set in the layout, so AmountInputFilter becomes the only
        // filter on the field.
        InputFilter[] filters = {new AmountInputFilter()};
        et_amount.setFilters(filters);
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public void showLoading()
    {
        showLoadingDialog("正在加载", false);
    }

    @Override
    public void hideLoading()
    {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.withdraw_btn_withdraw:
                withdrawValidate();
                break;
            default:
                break;
        }
    }

    private void withdrawValidate()
    {
        if (balance == null)
        {
            ToastUtil.showShortToast("获取余额信息失败");
        }
        else
        {
            // Removes the yen sign and the 元 suffix so that only the number reaches BigDecimal. An
            // empty string or a lone point counts as no amount.
            String input = et_amount.getText().toString().replace("\u00a5", "").replace("元", "").trim();
            if (input.isEmpty() || input.equals("."))
            {ToastUtil.showShortToast("请输入提现金额");
            }
            else{
                String min = "";
                if (minWithdraw == null) {
                    min = "100";
                } else {
                    min = minWithdraw;
                }
                // Checks run in a fixed order: minimum, then balance, then single maximum. The
                // first failure shows its toast and stops. For example, with no configured
                // minimum, an input of 50 compares below 100 and is refused.
                BigDecimal minAmount = new BigDecimal(min);
                BigDecimal inputAmount = new BigDecimal(input);
                if(inputAmount.compareTo(minAmount) == -1) {
                    ToastUtil.showShortToast("提现金额不能小于" + min + "元，请重新填写");
                }
                else{
                    BigDecimal amount = new BigDecimal(input);
                    // Only an amount strictly above the balance is refused, so withdrawing the
                    // whole balance passes this check.
                    if (amount.compareTo(balance.getCurrentBalance()) == 1) {
                        ToastUtil.showShortToast("提现金额必须小于余额");
                    } else {
                        String max="";
                        if(maxWithdraw == null) {
                            max = "10000";
                        }else{
                            max = maxWithdraw;
                        }
                        BigDecimal maxAmount = new BigDecimal(max);
                        BigDecimal inputAmount2 = new BigDecimal(input);
                        // An amount equal to the maximum passes; with the 10000 default, 10000
                        // proceeds and 10000.01 is refused.
                        if(inputAmount2.compareTo(maxAmount) == 1) {
                            ToastUtil.showShortToast("单次提现金额不能大于" + max + "元，请重新填写");
                        }
                        else{
                            // Only the Alipay branch continues to the code screen; WeChat shows a
                            // notice and stays here.
                            switch (withdrawWay)
                            {
                                case WITHDRAW_ALIPAY:
                                    WithdrawValidateActivity.intentValidate(context, amount);
                                    break;
                                case WITHDRAW_WECHAT:
                                    ToastUtil.showShortToast("暂时还未接入微信，敬请期待……");
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }
            }
        }
    }



    /**
     * Keeps the two select icons and withdrawWay in step: the tapped row gets the selected icon
     * and the other row the unselected one. Any other view id falls back to Alipay.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.withdraw_payment_alipay:
                    iv_alipay.setImageResource(R.drawable.icon_select_main_color);
                    iv_wechat.setImageResource(R.drawable.icon_select_no_main_color);
                    withdrawWay = WITHDRAW_ALIPAY;
                    break;
                case R.id.withdraw_payment_wechat_redpackage:
                    iv_alipay.setImageResource(R.drawable.icon_select_no_main_color);
                    iv_wechat.setImageResource(R.drawable.icon_select_main_color);
                    withdrawWay = WITHDRAW_WECHAT;
                    break;
                default:
                    iv_alipay.setImageResource(R.drawable.icon_select_main_color);
                    iv_wechat.setImageResource(R.drawable.icon_select_no_main_color);
                    withdrawWay = WITHDRAW_ALIPAY;
                    break;
            }
        }
    };

    @Override
    public WithdrawPresenter initPresenter()
    {
        return new WithdrawPresenter();
    }

    /**
     * Stores the balance for withdrawValidate and shows it after a fullwidth yen sign.
     * stripTrailingZeros then toPlainString turns 120.50 into 120.5, and 100.00 into 100 rather
     * than 1E+2.
     */
    @Override
    public void updateBalances(WalletAvailableBalance balance)
    {
        this.balance = balance;
        tv_balance.setText(String.format("\uffe5%s", balance.getCurrentBalance().stripTrailingZeros().toPlainString()));
    }

    @Override
    public void updateBalancesFail()
    {
        // Clearing the balance makes the next withdraw tap show the balance failure toast instead
        // of checking against an old value.
        balance = null;
    }
}
