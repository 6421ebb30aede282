package com.valvotra.chuge.ui.date.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

/**
 * Routes the report answer to handleReportResult. The raw cast expects a BaseResp.
 */
final class StatusBaseRespAction implements Action1 {
    private final DateDetailPresenter presenter;

    private StatusBaseRespAction(DateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateDetailPresenter presenter) {
        return new StatusBaseRespAction(presenter);
    }

    public void call(Object result) {
        presenter.handleReportResult((BaseResp) result);
    }
}
