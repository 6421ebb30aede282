/*
 * Adapts the Rx success callback of the phone-binding request to LoginPhonePresenter, handing each
 * emitted value to handleBindResponse.
 */
package com.valvotra.chuge.ui.account.login.loginphone;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class BindResponseAction implements Action1 {

    private final LoginPhonePresenter presenter;

    private BindResponseAction(LoginPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPhonePresenter presenter) {
        return new BindResponseAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw value is cast to BaseResp; any other type throws ClassCastException here.
        presenter.handleBindResponse((BaseResp) o);
    }
}
