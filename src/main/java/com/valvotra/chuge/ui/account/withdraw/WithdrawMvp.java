/*
 * View contract through which WithdrawPresenter delivers a loaded balance or reports that loading
 * failed.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.ui.BaseMvpView;

public interface WithdrawMvp extends BaseMvpView {
    void updateBalances(WalletAvailableBalance balance);

    void updateBalancesFail();
}
