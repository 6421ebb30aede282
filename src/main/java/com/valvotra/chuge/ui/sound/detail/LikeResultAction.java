/*
 * Success callback for SoundDetailPresenter.setLike. It keeps the like flag given at creation,
 * which records whether the request added or removed a like. It passes that flag along with the
 * emitted SoundApproveResp.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.sound.SoundApproveResp;

import rx.functions.Action1;

final class LikeResultAction implements Action1
{
    private final SoundDetailPresenter presenter;
    private final boolean like;

    private LikeResultAction(SoundDetailPresenter presenter, boolean like)
    {
        this.presenter = presenter;
        this.like = like;
    }


    public static Action1 create(SoundDetailPresenter presenter, boolean like)
    {
        return new LikeResultAction(presenter, like);
    }

    @Override
    public void call(Object object)
    {
        presenter.handleLikeResult(like, (SoundApproveResp) object);
    }
}
