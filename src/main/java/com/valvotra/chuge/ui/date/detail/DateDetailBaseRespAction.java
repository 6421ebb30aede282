/*
 * Success action for choosing a registrant. create binds it to one presenter, which it keeps in a
 * final field.
 */
package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

/**
 * Routes the choose-registrant answer to onChoseRegisterSuccess. The raw cast expects a BaseResp.
 */
final class DateDetailBaseRespAction implements Action1 {
    private final DateDetailPresenter presenter;

    private DateDetailBaseRespAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new DateDetailBaseRespAction(presenter);
    }

    public void call(Object result) {
        // Any BaseResp subtype passes the cast; any other type throws ClassCastException.
        presenter.onChoseRegisterSuccess((BaseResp) result);
    }
}
