/*
 * Adapts an untyped Action1 reply into a call to BindAlipayPresenter.onBindCodeResult by casting
 * the value to BaseResp. A value of another type throws ClassCastException.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class BindCodeAction implements Action1 {

    private final BindAlipayPresenter presenter;

    private BindCodeAction(BindAlipayPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BindAlipayPresenter presenter) {
        return new BindCodeAction(presenter);
    }

    @Override public void call(Object baseResp) {
        presenter.onBindCodeResult(((BaseResp) baseResp));
    }
}
