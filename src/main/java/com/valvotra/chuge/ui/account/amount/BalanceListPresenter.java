/*
 * Fetches one page of balance records over Network and reports the result to the attached
 * BalanceListMvp view.
 */
package com.valvotra.chuge.ui.account.amount;

import com.valvotra.chuge.model.account.Balance;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class BalanceListPresenter extends BasePresenter<BalanceListMvp> {
    /**
     * The first argument is a fixed string, and only page and dataType vary. Errors go to the
     * HttpErrorHandler action instead of handleBalanceResult.
     */
    public void queryBalanceList(String dataType, String page) {
        Action1<Balance> onSuccess = BalanceResultAction.create(this);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getBalanceList("available_balance",page, dataType,  onSuccess, onError);
    }

    /**
     * Only the state code compared here counts as success; any other state shows the server's
     * description as a toast and calls updateBalanceListFail. view can be null once detached, so
     * both paths check it.
     */
    void handleBalanceResult(Balance balance) {
        if (balance.getState().equals("20094")) {
            if (view != null) {
                view.hideLoading();
                view.updateBalanceList(balance);
            }
        } else {
            ToastUtil.showShortToast(balance.getDescription());
            if(view != null){
                view.updateBalanceListFail();
            }
        }
    }
}
