/*
 * Success callback that SoundDetailPresenter.recordPlay hands to the play-count request. Each
 * emitted object is cast to BaseResp and sent to handlePlayResult.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class PlayResultAction implements Action1
{
    private final SoundDetailPresenter presenter;

    private PlayResultAction(SoundDetailPresenter presenter)
    {
        this.presenter = presenter;
    }


    public static Action1 create(SoundDetailPresenter presenter)
    {
        return new PlayResultAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.handlePlayResult((BaseResp) object);
    }
}
