/*
 * Bridges an RxJava success callback to the presenter. The emitted value is cast to BaseResp and
 * passed to handleSigninResult, which reports sign-in success to the view.
 */
package com.valvotra.chuge.ui.date.process;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class PresenterSigninResultAction implements Action1 {
    private final DateProcessPresenter presenter;

    private PresenterSigninResultAction(DateProcessPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateProcessPresenter presenter) {
        return new PresenterSigninResultAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleSigninResult((BaseResp) o);
    }
}
