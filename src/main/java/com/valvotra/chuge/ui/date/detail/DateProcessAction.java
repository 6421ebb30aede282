package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.date.DateProcess;

import rx.functions.Action1;

/**
 * Routes the date process answer to handleProcessResult. The raw cast expects a DateProcess.
 */
final class DateProcessAction implements Action1 {
    private final DateDetailPresenter presenter;

    private DateProcessAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new DateProcessAction(presenter);
    }

    public void call(Object result) {
        presenter.handleProcessResult((DateProcess) result);
    }
}
