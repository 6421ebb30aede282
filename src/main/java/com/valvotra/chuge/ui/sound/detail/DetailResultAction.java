/*
 * Success callback for SoundDetailPresenter.loadDetail. Each emitted object is cast to SoundDetail
 * and passed to handleDetail, which branches on its state code. A value of any other type throws
 * ClassCastException.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.sound.SoundDetail;

import rx.functions.Action1;

final class DetailResultAction implements Action1
{
    private final SoundDetailPresenter presenter;

    private DetailResultAction(SoundDetailPresenter presenter)
    {
        this.presenter = presenter;
    }


    public static Action1 create(SoundDetailPresenter presenter)
    {
        return new DetailResultAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.handleDetail((SoundDetail) object);
    }
}
