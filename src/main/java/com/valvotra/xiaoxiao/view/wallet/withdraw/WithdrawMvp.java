/*
 * Callbacks the withdraw presenter uses to return the loaded balance, or to report that loading
 * failed.
 */
package com.valvotra.xiaoxiao.view.wallet.withdraw;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.WalletAvailableBalance;

public interface WithdrawMvp extends BaseMvpView {
    void updateBalances(WalletAvailableBalance balances);

    void updateBalancesFail();
}
