/*
 * Success action for adding a comment. create binds it to one presenter, which it keeps in a final
 * field.
 */
package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

/**
 * Routes the add-comment answer to onAddCommentSuccess. The raw cast expects a BaseResp.
 */
final class DateActionBaseRespAction implements Action1 {
    private final DateDetailPresenter presenter;

    private DateActionBaseRespAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new DateActionBaseRespAction(presenter);
    }

    public void call(Object result) {
        // Any BaseResp subtype passes the cast; any other type throws ClassCastException.
        presenter.onAddCommentSuccess((BaseResp) result);
    }
}
