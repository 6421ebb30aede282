/*
 * Adapts an untyped Action1 reply into a call to BindAlipayPresenter.onUnbindResult by casting the
 * value to BaseResp. A value of another type throws ClassCastException.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class UnbindResultAction implements Action1 {

    private final BindAlipayPresenter presenter;

    private UnbindResultAction(BindAlipayPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BindAlipayPresenter presenter) {
        return new UnbindResultAction(presenter);
    }

    @Override public void call(Object resp) {
        presenter.onUnbindResult(((BaseResp) resp));
    }
}
