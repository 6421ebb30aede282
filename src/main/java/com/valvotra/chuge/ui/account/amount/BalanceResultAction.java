/*
 * Lets the Rx network call deliver a parsed Balance to BalanceListPresenter.handleBalanceResult;
 * instances come only from create, and each keeps the presenter it was given.
 */
package com.valvotra.chuge.ui.account.amount;

import com.valvotra.chuge.model.account.Balance;

import rx.functions.Action1;

final class BalanceResultAction implements Action1<Balance> {
    private final BalanceListPresenter presenter;

    private BalanceResultAction(BalanceListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Balance> create(BalanceListPresenter presenter) {
        return new BalanceResultAction(presenter);
    }

    public void call(Balance balance) {
        presenter.handleBalanceResult(balance);
    }
}
