/*
 * Adapts an RxJava Action1 so an approve response reaches DynamicPresenter.handleApproveResult
 * together with the list position fixed at creation. The emitted Object is cast, so a value of any
 * other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import com.valvotra.chuge.model.dynamic.DynamicApproveResp;

import rx.functions.Action1;

final class DiscoverApproveHandler implements Action1 {

    private final int position;
    private final DynamicPresenter presenter;

    private DiscoverApproveHandler(DynamicPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    public static Action1 create(DynamicPresenter presenter, int position) {
        return new DiscoverApproveHandler(presenter, position);
    }

    @Override
    public void call(Object o) {
        DynamicApproveResp res = (DynamicApproveResp) o;
        presenter.handleApproveResult(position, res);
    }
}
