package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.date.DateApproveResp;

import rx.functions.Action1;

/**
 * Routes the like or unlike answer to handleApproveResult. The raw cast expects a DateApproveResp.
 */
final class DateApproveRespAction implements Action1 {
    private final DateDetailPresenter presenter;

    private DateApproveRespAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new DateApproveRespAction(presenter);
    }

    public void call(Object result) {
        presenter.handleApproveResult((DateApproveResp) result);
    }
}
