/*
 * Adapts a raw RxJava Action1 to SoundDetailPresenter. Each emitted object is cast to BaseResp and
 * passed to onCommentResult, and addComment uses this as its success callback.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class CommentResultAction implements Action1
{
    private final SoundDetailPresenter presenter;

    private CommentResultAction(SoundDetailPresenter presenter)
    {
        this.presenter = presenter;
    }


    public static Action1 create(SoundDetailPresenter presenter)
    {
        return new CommentResultAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.onCommentResult((BaseResp) object);
    }
}
