/*
 * Callbacks through which WalletPresenter hands bind-check and balance results to the wallet
 * screen.
 */
package com.valvotra.chuge.ui.account.wallet;

import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.ui.BaseMvpView;

public interface MyWalletMvp extends BaseMvpView{
	void intentBind(boolean bind);
	void updateBalance(WalletAvailableBalance walletAvailableBalance);
	void updateBalanceFail();
}
