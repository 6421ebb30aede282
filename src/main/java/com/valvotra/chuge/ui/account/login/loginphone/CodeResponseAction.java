/*
 * Adapts the Rx success callback of the verification-code request to LoginPhonePresenter, handing
 * each emitted value to handleCodeResponse.
 */
package com.valvotra.chuge.ui.account.login.loginphone;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class CodeResponseAction implements Action1 {

    private final LoginPhonePresenter presenter;

    private CodeResponseAction(LoginPhonePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPhonePresenter presenter) {
        return new CodeResponseAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw value is cast to BaseResp; any other type throws ClassCastException here.
        presenter.handleCodeResponse((BaseResp) o);
    }
}
