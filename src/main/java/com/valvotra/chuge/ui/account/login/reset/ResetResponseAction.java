/*
 * Adapts the Rx success callback of the password-reset request to ResetPresenter, handing each
 * value to handleResetResponse.
 */
package com.valvotra.chuge.ui.account.login.reset;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class ResetResponseAction implements Action1 {

    private final ResetPresenter presenter;

    private ResetResponseAction(ResetPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResetPresenter presenter) {
        return new ResetResponseAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw value is cast to BaseResp; any other type throws ClassCastException here.
        presenter.handleResetResponse((BaseResp) o);
    }
}
