/*
 * Carries a dynamic like or unlike response back to SquarePresenter.onDynamicApproveResult, tagged
 * with the parentId and position captured when create was called.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.dynamic.DynamicApproveResp;

import rx.functions.Action1;

final class DynamicApproveCallback implements Action1 {
    private final SquarePresenter presenter;
    private final String parentId;
    private final int position;

    private DynamicApproveCallback(SquarePresenter presenter, String parentId, int position) {
        this.presenter = presenter;
        this.parentId = parentId;
        this.position = position;
    }

    public static Action1 create(SquarePresenter presenter, String parentId, int position) {
        return new DynamicApproveCallback(presenter, parentId, position);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the subscriber delivers anything other than a
        // DynamicApproveResp.
        presenter.onDynamicApproveResult(parentId, position, (DynamicApproveResp) o);
    }
}
