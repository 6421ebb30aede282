/*
 * Adapts WithdrawPresenter to an RxJava Action1 so the network layer can deliver the balance
 * response, forwarding each one unchanged to onBalanceLoaded.
 */
package com.valvotra.chuge.ui.account.withdraw;

import com.valvotra.chuge.model.account.WalletAvailableBalance;

import rx.functions.Action1;

final class BalanceLoadAction implements Action1<WalletAvailableBalance>
{
    private final WithdrawPresenter presenter;

    /**
     * Private, so instances come only from create.
     */
    private BalanceLoadAction(WithdrawPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static Action1<WalletAvailableBalance> create(WithdrawPresenter presenter)
    {
        return new BalanceLoadAction(presenter);
    }

    @Override
    public void call(WalletAvailableBalance response)
    {
        presenter.onBalanceLoaded(response);
    }
}
