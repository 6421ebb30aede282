package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.sound.SoundListResp;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<SoundListResp>
 * call method of this Action1 is TimelinePresenter.onSoundsLoaded(SoundListResp)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class SoundListCallback implements Action1<SoundListResp> {
    /**
     * Strong reference: the presenter stays reachable while this callback is referenced.
     */
    private final TimelinePresenter presenter;

    private SoundListCallback(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static Action1<SoundListResp> of(TimelinePresenter presenter) {
        return new SoundListCallback(presenter);
    }

    @Override
    public void call(SoundListResp soundListResp) {
        presenter.onSoundsLoaded(soundListResp);
    }
}
