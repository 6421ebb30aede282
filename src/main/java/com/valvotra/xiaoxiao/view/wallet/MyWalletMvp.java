/*
 * Reports the result of a wallet balance load: the loaded balances, or a failure with no details.
 */
package com.valvotra.xiaoxiao.view.wallet;

import com.valvotra.xiaoxiao.base.BaseMvpView;
import com.valvotra.xiaoxiao.model.WalletAvailableBalance;

public interface MyWalletMvp extends BaseMvpView {
    void updateBalance(WalletAvailableBalance balance);

    void updateBalanceFail();
}
