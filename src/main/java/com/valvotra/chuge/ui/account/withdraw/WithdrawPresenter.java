/*
 * Fetches the wallet's available balance and hands it to WithdrawMvp. The reply reaches
 * onBalanceLoaded through BalanceLoadAction. State "20082" counts as success and updates the view;
 * anything else shows the server's description and marks the load as failed.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class WithdrawPresenter extends BasePresenter<WithdrawMvp>
{
    public void loadBalance()
    {
        Action1<WalletAvailableBalance> success = BalanceLoadAction.create(this);
        Action1<Throwable> fail = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getWalletInfo("wallet_available_balance", success, fail);
    }

    void onBalanceLoaded(WalletAvailableBalance response)
    {
        if(response.getState().equals("20082")){
            hideLoading();
            // Skipped when no view is attached, here and in the failure branch.
            if (view != null) {
                view.updateBalances(response);
            }
        }else{
            ToastUtil.showShortToast(response.getDescription());
            if (view != null) {
                view.updateBalancesFail();
            }
        }

    }
}
