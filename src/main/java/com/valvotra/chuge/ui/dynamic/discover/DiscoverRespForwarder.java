/*
 * Wraps DynamicPresenter as an RxJava Action1. Each emitted value is cast to DynamicResp and
 * passed, with the tag fixed at creation, to handleNearDynamicResult, and a value of another type
 * throws ClassCastException.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import com.valvotra.chuge.model.dynamic.DynamicResp;

import rx.functions.Action1;

final class DiscoverRespForwarder implements Action1 {

    private final DynamicPresenter presenter;
    private final String tag;

    private DiscoverRespForwarder(DynamicPresenter p, String tag) {
        presenter = p;
        this.tag = tag;
    }

    public static Action1 create(DynamicPresenter presenter, String tag) {
        return new DiscoverRespForwarder(presenter, tag);
    }

    @Override
    public void call(Object o) {
        DynamicResp res = (DynamicResp) o;
        presenter.handleNearDynamicResult(tag, res);
    }
}
