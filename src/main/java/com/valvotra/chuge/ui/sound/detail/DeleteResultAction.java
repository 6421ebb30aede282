/*
 * Raw RxJava Action1 that SoundDetailPresenter.deleteSound passes as its success callback. Each
 * emitted object is cast to BaseResp and forwarded to handleDeleteResult, which hides the loading
 * indicator first.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class DeleteResultAction implements Action1{
    private final SoundDetailPresenter presenter;

    private DeleteResultAction(SoundDetailPresenter presenter)
    {
        this.presenter = presenter;
    }


    public static Action1 create(SoundDetailPresenter presenter)
    {
        return new DeleteResultAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.handleDeleteResult((BaseResp) object);
    }
}
