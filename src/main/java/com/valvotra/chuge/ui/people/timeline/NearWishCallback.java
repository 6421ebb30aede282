package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.wish.NearWishResp;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<NearWishResp>
 * call method of this Action1 is TimelinePresenter.onWishLoaded(NearWishResp)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class NearWishCallback implements Action1<NearWishResp> {
    /**
     * Strong reference: the presenter stays reachable while this callback is referenced.
     */
    private final TimelinePresenter presenter;

    private NearWishCallback(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static Action1<NearWishResp> of(TimelinePresenter presenter) {
        return new NearWishCallback(presenter);
    }

    @Override
    public void call(NearWishResp nearWishResp) {
        presenter.onWishLoaded(nearWishResp);
    }
}
