/*
 * Wallet screen that shows the available and frozen balances and leads on to balance lists,
 * withdrawal and account binding. WalletPresenter loads the balance on every onResume and on each
 * pull-to-refresh, then calls back updateBalance or updateBalanceFail. Both the withdraw and the
 * binding buttons first run presenter.checkBindPhone. The id of the tapped view is kept in
 * clickId, so that when the answer arrives in intentBind the right destination is chosen.
 * Withdrawal also needs a balance that has loaded and is not below the minimum withdrawal amount.
 */
package com.valvotra.chuge.ui.account.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.account.amount.BalanceListActivity;
import com.valvotra.chuge.ui.account.bind.AccountBindActivity;
import com.valvotra.chuge.ui.account.login.loginphone.LoginPhoneActivity;
import com.valvotra.chuge.ui.account.withdraw.WithdrawActivity;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 我的钱包Activity
 */
public class MyWalletActivity extends ActionBarMvpActivity<MyWalletMvp, WalletPresenter>
		implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MyWalletMvp{
	/**
	 * Holds the last successful load; it stays null until updateBalance runs, and withdrawal is
	 * refused while it is null.
	 */
	WalletAvailableBalance walletAvailableBalance;
	/**
	 * Written in onClick before the asynchronous bind check and read in intentBind, so if two
	 * buttons are tapped before a reply arrives, the last tap decides.
	 */
	private int clickId;
	private SwipeRefreshLayout refreshLayout;
	private TextView tv_available_balance;
	private TextView tv_unavailable_balance;

	/**
	 * Read once when the activity is constructed; if it is null, intentBind falls back to "100".
	 */
	private String minWithdraw= AppGlobals.getMinWithDrawAmt();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomToolbar(null);
		setTitle("我的钱包");
		initView();
	}

	private void initView() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.wallet_refresh_layout);
		LinearLayout ll_availableBalance =(LinearLayout) findViewById(R.id.wallet_ll_available_balance);
		LinearLayout ll_unavailableBalance =(LinearLayout)findViewById(R.id.wallet_ll_unavailable_balance);

		Button btn_withdraw = (Button) findViewById(R.id.wallet_btn_withdraw_available_balance);
		Button btn_account_binding = (Button) findViewById(R.id.wallet_btn_account_binding);
		tv_available_balance = (TextView) findViewById(R.id.wallet_tv_available_balance);
		tv_unavailable_balance = (TextView) findViewById(R.id.wallet_tv_unavailable_balance);

		// Java assert statements run only when assertions are enabled, so they do not stop a null
		// view at runtime by default.
		assert btn_account_binding != null;
		btn_account_binding.setOnClickListener(this);
		assert ll_availableBalance != null;
		ll_availableBalance.setOnClickListener(this);
		assert btn_withdraw != null;
		btn_withdraw.setOnClickListener(this);
		assert ll_unavailableBalance != null;
		ll_unavailableBalance.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_purse_wallet);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the balances whenever the screen comes back to the front, for
		// example on returning from withdrawal.
		presenter.loadBalance();
	}
	public static void intentMyWallet(Context context) {
		Intent intent = new Intent(context, MyWalletActivity.class);
		// With CLEAR_TOP plus SINGLE_TOP, an existing wallet instance in the task is brought
		// forward and the activities above it are cleared, instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	@Override
	public WalletPresenter initPresenter(){
		return new WalletPresenter();
	}
	@Override
	public void onClick(View v) {
		clickId = v.getId();
		switch (v.getId()) {
			case R.id.wallet_ll_available_balance:
				// "0" opens the list for the available-balance row and "1" the list for the frozen
				// row.
				BalanceListActivity.intentAmountList(context, "0");
				break;
			case R.id.wallet_ll_unavailable_balance:
				BalanceListActivity.intentAmountList(context, "1");
				break;
			case R.id.wallet_btn_withdraw_available_balance:
				presenter.checkBindPhone();
				break;
			case R.id.wallet_btn_account_binding:
				presenter.checkBindPhone();
				break;
		}
	}
	@Override
	public void intentBind(boolean bind) {
		if (bind) {
			switch (clickId) {
				case R.id.wallet_btn_withdraw_available_balance://提现
					/* 进行简单条件上的判断，满足后跳转 */
					if (walletAvailableBalance == null) {
						ToastUtil.showShortToast("获取钱包信息失败");
						break;
					}
					BigDecimal currentBalance = walletAvailableBalance.getCurrentBalance();
					String min = minWithdraw==null?"100":minWithdraw;
					// compareTo returns -1 only when the balance is smaller: 99.5 against "100"
					// gives -1 and shows the toast, while 100.00 against "100" gives 0 because
					// scale is ignored, so withdrawal opens.
					if (currentBalance.compareTo(new BigDecimal(min))
							!=-1/*当前账号余额不小于最低提现金额*/) {
						startActivity(new Intent(getContext(), WithdrawActivity.class));
					} else {
						ToastUtil.showShortToast("你的账号金额小于"+min+"不能提现");
					}
					break;
				case R.id.wallet_btn_account_binding://账号绑定
					startActivity(new Intent(context,AccountBindActivity.class));
					break;
			}
		}else {
			// An unbound phone sends the user to phone login whichever button was tapped.
			getContext().startActivity(new Intent(getContext(),LoginPhoneActivity.class));
		}
	}
	@Override
	public Context getContext() {
		return context;
	}
	@Override
	public void showLoading() {
		showLoadingDialog("正在加载",true);
	}
	@Override
	public void hideLoading() {
		dismissLoadingDialog();
	}
	@Override
	public void updateBalance(WalletAvailableBalance walletAvailableBalance) {
		this.walletAvailableBalance = walletAvailableBalance;
		// Stops the pull-to-refresh spinner, whether the load came from a swipe or from onResume.
		refreshLayout.setRefreshing(false);
		// stripTrailingZeros with toPlainString shows 120.50 as "120.5" and 100.00 as "100" rather
		// than "1E+2".
		tv_available_balance.setText(String.format("¥%s",
				walletAvailableBalance.getCurrentBalance().stripTrailingZeros().toPlainString()));
		tv_unavailable_balance.setText(String.format("¥%s",
				walletAvailableBalance.getFrozenAmount().stripTrailingZeros().toPlainString()));
	}
	@Override
	public void updateBalanceFail() {
		refreshLayout.setRefreshing(false);
		ToastUtil.showShortToast("获取钱包信息失败");
	}
	@Override
	public void onRefresh() {
		presenter.loadBalance();
	}
}
