/*
 * Success callback for SoundDetailPresenter.setTread. It keeps the tread flag given at creation,
 * true for adding a dislike and false for cancelling one, and passes it with the SoundApproveResp
 * to handleTreadResult.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.sound.SoundApproveResp;

import rx.functions.Action1;

final class TreadResultAction implements Action1
{
    private final SoundDetailPresenter presenter;
    private final boolean tread;

    private TreadResultAction(SoundDetailPresenter presenter, boolean tread)
    {
        this.presenter = presenter;
        this.tread = tread;
    }


    public static Action1 create(SoundDetailPresenter presenter, boolean tread)
    {
        return new TreadResultAction(presenter, tread);
    }

    @Override
    public void call(Object object)
    {
        presenter.handleTreadResult(tread, (SoundApproveResp) object);
    }
}
