package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.dynamic.DynamicApproveResp;

import rx.functions.Action1;

/**
 * Hand-written lambda for rx.functions.Action1<DynamicApproveResp>
 * call method of this Action1 is TimelinePresenter.onDynamicLikeChanged(int, DynamicApproveResp)
 * <p>
 * This class provide a static method 'of', which can create an instance of current class.
 */
final class DynamicLikeCallback implements Action1<DynamicApproveResp> {
    private final TimelinePresenter presenter;
    /**
     * Index of the item when the request was sent, passed back unchanged with the response.
     */
    private final int position;

    private DynamicLikeCallback(TimelinePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    /**
     * A new instance for each request, so each response keeps its own position.
     */
    public static Action1<DynamicApproveResp> of(TimelinePresenter presenter, int position) {
        return new DynamicLikeCallback(presenter, position);
    }

    @Override
    public void call(DynamicApproveResp likeSuccess) {
        presenter.onDynamicLikeChanged(position, likeSuccess);
    }
}
