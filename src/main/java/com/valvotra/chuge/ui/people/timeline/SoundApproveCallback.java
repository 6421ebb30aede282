package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.sound.SoundApproveResp;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<SoundApproveResp>
 * call method of this Action1 is TimelinePresenter.onSoundApproveChanged(int, boolean, SoundApproveResp)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class SoundApproveCallback implements Action1<SoundApproveResp> {
    private final TimelinePresenter presenter;
    private final int position;
    /**
     * Approve-or-withdraw flag chosen by the caller, passed back so the view knows which change
     * the response confirms.
     */
    private final boolean like;

    private SoundApproveCallback(TimelinePresenter presenter, int position, boolean like) {
        this.presenter = presenter;
        this.position = position;
        this.like = like;
    }

    /**
     * One instance per request, so the position and flag of two pending requests are never mixed.
     */
    public static Action1<SoundApproveResp> of(TimelinePresenter presenter, int position, boolean like) {
        return new SoundApproveCallback(presenter, position, like);
    }

    @Override
    public void call(SoundApproveResp soundApproveResp) {
        presenter.onSoundApproveChanged(position, like, soundApproveResp);
    }
}
