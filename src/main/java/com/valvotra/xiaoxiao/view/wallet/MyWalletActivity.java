/*
 * Wallet screen showing the available and frozen balances, with links to balance lists, withdrawal
 * and account binding. The presenter loads balances on every onResume and on each pull-to-refresh.
 * It then calls either updateBalance or updateBalanceFail, and both stop the refresh spinner.
 * initView wires all click targets to one onClick, which switches on view id. intentMyWallet opens
 * the screen, reusing an existing instance if there is one.
 */
package com.valvotra.xiaoxiao.view.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.WalletAvailableBalance;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.view.bind.AccountBindActivity;
import com.valvotra.xiaoxiao.view.wallet.available.BalanceListActivity;
import com.valvotra.xiaoxiao.view.wallet.withdraw.WithdrawActivity;

/**
 * 我的钱包
 */

public class MyWalletActivity extends ActionBarMvpActivity<MyWalletMvp, MyWalletPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MyWalletMvp {

    private TextView tv_available_balance, tv_unavailable_balance;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("我的钱包");
        // findViewById only finds views once the layout has been set, so initView must run after
        // super.onCreate.
        initView();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.wallet_refresh_layout);
        LinearLayout ll_available_balance = (LinearLayout) findViewById(R.id.wallet_ll_available_balance);
        LinearLayout ll_unavailable_balance = (LinearLayout) findViewById(R.id.wallet_ll_unavailable_balance);
        Button btn_withdraw = (Button) findViewById(R.id.wallet_btn_withdraw_available_balance);
        Button btn_account_binding = (Button) findViewById(R.id.wallet_btn_account_binding);
        tv_available_balance = (TextView) findViewById(R.id.wallet_tv_available_balance);
        tv_unavailable_balance = (TextView) findViewById(R.id.wallet_tv_unavailable_balance);

        assert btn_account_binding != null;
        btn_account_binding.setOnClickListener(this);
        assert ll_available_balance != null;
        ll_available_balance.setOnClickListener(this);
        assert btn_withdraw != null;
        btn_withdraw.setOnClickListener(this);
        assert ll_unavailable_balance != null;
        ll_unavailable_balance.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_purse_wallet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances after the user returns from withdrawal
        // or binding screens.
        presenter.loadBalance();
    }

    @Override
    public MyWalletPresenter initPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_ll_available_balance:
                // The two balance rows open the same list screen and differ only in the type
                // string they pass.
                BalanceListActivity.intentAmountList(context, "0");
                break;
            case R.id.wallet_ll_unavailable_balance:
                BalanceListActivity.intentAmountList(context, "1");
                break;
            case R.id.wallet_btn_withdraw_available_balance:
                startActivity(new Intent(getContext(), WithdrawActivity.class));
                break;
            case R.id.wallet_btn_account_binding:
                startActivity(new Intent(context, AccountBindActivity.class));
                break;
        }
    }

    public static void intentMyWallet(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        // setFlags replaces any existing flags and addFlags then adds to them, so this order keeps
        // both. Together they clear the activities above an existing wallet instance and reuse it
        // instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void updateBalance(WalletAvailableBalance balance) {
        // The spinner is stopped in both the success and failure callbacks so it never stays on
        // after a load.
        refreshLayout.setRefreshing(false);
        // stripTrailingZeros then toPlainString drops trailing zeros without using exponent form:
        // 12.50 shows as ¥12.5 and 100.00 as ¥100.
        tv_available_balance.setText(String.format("¥%s", balance.getCurrentBalance().stripTrailingZeros().toPlainString()));
        tv_unavailable_balance.setText(String.format("¥%s", balance.getFrozenAmount().stripTrailingZeros().toPlainString()));
    }

    @Override
    public void updateBalanceFail() {
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast("获取钱包信息失败");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the same load as onResume.
        presenter.loadBalance();
    }
}
