/*
 * View contract the presenter drives: deliver a loaded balance page, or report that loading
 * failed.
 */
package com.valvotra.chuge.ui.account.amount;

import com.valvotra.chuge.model.account.Balance;
import com.valvotra.chuge.ui.BaseMvpView;

public interface BalanceListMvp extends BaseMvpView {
    void updateBalanceList(Balance listInfo);

    void updateBalanceListFail();
}
