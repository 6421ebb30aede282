/*
 * Success callback for SoundDetailPresenter.report. It casts each emitted object to BaseResp and
 * forwards it to handleReportResult, which shows the server description and hides the loading
 * indicator.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class ReportResultAction implements Action1
{
    private final SoundDetailPresenter presenter;

    private ReportResultAction(SoundDetailPresenter presenter)
    {
        this.presenter = presenter;
    }


    public static Action1 create(SoundDetailPresenter presenter)
    {
        return new ReportResultAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.handleReportResult((BaseResp) object);
    }
}
