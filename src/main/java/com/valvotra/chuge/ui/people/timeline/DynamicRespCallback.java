package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.dynamic.DynamicResp;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<DynamicResp>
 * call method of this Action1 is TimelinePresenter.onDynamicLoaded(DynamicResp)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class DynamicRespCallback implements Action1<DynamicResp> {
    /**
     * Strong reference: the presenter stays reachable for as long as this callback is referenced.
     */
    private final TimelinePresenter presenter;

    private DynamicRespCallback(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns a new instance on every call; nothing is cached or shared.
     */
    public static Action1<DynamicResp> of(TimelinePresenter presenter) {
        return new DynamicRespCallback(presenter);
    }

    @Override
    public void call(DynamicResp dynamicResp) {
        presenter.onDynamicLoaded(dynamicResp);
    }
}
