/*
 * Runs the first withdrawal step. It shows the available balance, lets the user pick a payout
 * channel and checks the typed amount before handing it to the verification screen. onCreate
 * builds the views and asks the presenter for the balance. The presenter answers through
 * updateBalances or updateBalancesFail, which set the shared balance field that withdrawValidate
 * reads. The channel rows write withdrawWay, and only the Alipay value moves on to
 * WithdrawValidateActivity with the parsed amount.
 */
package com.valvotra.xiaoxiao.view.wallet.withdraw;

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

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.filter.MoneyInputFilter;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.WalletAvailableBalance;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.math.BigDecimal;

public class WithdrawActivity extends ActionBarMvpActivity<WithdrawMvp, WithdrawPresenter> implements View.OnClickListener, WithdrawMvp {
    private WalletAvailableBalance balance;
    private TextView tv_balance;
    private EditText et_amount;
    private ImageView iv_wechat;
    private ImageView iv_alipay;
    private LinearLayout ll_wechat;
    private LinearLayout ll_alipay;
    /**
     * Starts as Alipay, so a withdrawal made without tapping either channel row takes the Alipay
     * branch.
     */
    private String withdrawWay = WITHDRAW_ALIPAY;

    public static final String WITHDRAW_WECHAT = "WECHAT";
    public static final String WITHDRAW_ALIPAY = "ALIPAY";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("我的钱包");
        initView();
        // balance stays null until the presenter calls updateBalances, so a tap on withdraw before
        // that stops at the balance-failure toast.
        presenter.loadBalance();
    }

    private void initView() {
        Button btn_withdraw=((Button) findViewById(R.id.withdraw_btn_withdraw));
        et_amount=(EditText) findViewById(R.id.withdraw_et_amount);
        tv_balance=((TextView) findViewById(R.id.withdraw_tv_balance));
        iv_alipay = ((ImageView) findViewById(R.id.withdraw_alipay_select));
        iv_wechat = ((ImageView) findViewById(R.id.withdraw_wechat_redpackage_select));
        ll_wechat = ((LinearLayout) findViewById(R.id.withdraw_payment_wechat_redpackage));
        ll_alipay = ((LinearLayout) findViewById(R.id.withdraw_payment_alipay));
        assert btn_withdraw!=null;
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
        // setFilters replaces every filter already on the field, including any length limit from
        // the layout, so only MoneyInputFilter applies.
        InputFilter[] filters={ new MoneyInputFilter()};
        et_amount.setFilters(filters);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.withdraw_btn_withdraw:
                withdrawValidate();
                break;
        }
    }

    /**
     * Runs four checks in order, each ending in a toast: the balance is loaded, the amount is not
     * empty, it is not zero, and it is not above the balance.
     */
    private void withdrawValidate() {
        if (balance==null){
            ToastUtil.showToast("获取余额信息失败");
            return;
        }
        // Strips a yen sign and a trailing 元 so BigDecimal can parse the rest; for example
        // "¥12.5元" becomes "12.5".
        String amount = et_amount.getText().toString().replace("\u00a5", "").replace("元", "").trim();
        // A lone "." is caught here because new BigDecimal(".") would throw.
        if (amount.isEmpty() || amount.equals(".")) {
            ToastUtil.showToast("请输入提现金额");
            return;
        }
        // signum looks at the value, not the scale, so "0", "0.00" and "0." are all rejected.
        if (new BigDecimal(amount).signum()==0){
            ToastUtil.showToast("提现金额不能为0,请重新填写");
            return;
        }
        BigDecimal bigDecimal = new BigDecimal(amount);
        // compareTo ignores scale, and only a result of 1 (greater) is rejected. With a balance of
        // 50.00, an input of "50" compares as 0 and passes.
        if (bigDecimal.compareTo(balance.getCurrentBalance())==1){
            ToastUtil.showToast("提现金额必须小于余额");
            return;
        }
        // WeChat returns with a toast, so only the Alipay case starts the verification screen.
        switch (withdrawWay){
            case WITHDRAW_ALIPAY:
                WithdrawValidateActivity.intentValidate(context, bigDecimal);
                break;
            case WITHDRAW_WECHAT:
                ToastUtil.showToast("暂时还未接入微信，敬请期待……");
                return;
        }

    }

    @Override
    public WithdrawPresenter initPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public void updateBalances(WalletAvailableBalance balances) {
        this.balance=balances;
        // stripTrailingZeros drops trailing zeros and toPlainString avoids exponent form, so
        // 100.50 shows as "100.5" and 100.00 shows as "100" (not "1E+2"), after a fullwidth yen
        // sign.
        tv_balance.setText(String.format("\uffe5%s", balances.getCurrentBalance().stripTrailingZeros().toPlainString()));
    }

    @Override
    public void updateBalancesFail() {
        // Clearing the balance makes later withdraw taps stop at the balance-failure toast, not
        // compare against stale data.
        this.balance=null;
    }

    /**
     * Both channel rows share this listener. Each branch swaps the two selection icons and sets
     * withdrawWay to match, and any other id falls back to Alipay.
     */
    private View.OnClickListener mClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.withdraw_payment_alipay:
                    iv_alipay.setImageResource(R.drawable.icon_select_blue);
                    iv_wechat.setImageResource(R.drawable.icon_select_no_gray);
                    withdrawWay=WITHDRAW_ALIPAY;
                    break;
                case R.id.withdraw_payment_wechat_redpackage:
                    iv_alipay.setImageResource(R.drawable.icon_select_no_gray);
                    iv_wechat.setImageResource(R.drawable.icon_select_blue);
                    withdrawWay=WITHDRAW_WECHAT;
                    break;
                default:
                    iv_alipay.setImageResource(R.drawable.icon_select_blue);
                    iv_wechat.setImageResource(R.drawable.icon_select_no_gray);
                    withdrawWay=WITHDRAW_ALIPAY;
                    break;
            }
        }
    };

}
