package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.date.DateDetailResult;

import rx.functions.Action1;

/**
 * Routes the date detail answer to handleDetailResult. The raw cast expects a DateDetailResult.
 */
final class DetailResultAction implements Action1 {
    private final DateDetailPresenter presenter;

    private DetailResultAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new DetailResultAction(presenter);
    }

    public void call(Object result) {
        presenter.handleDetailResult((DateDetailResult) result);
    }
}
