/*
 * Wraps a date like or unlike response as an Action1 that reports it to SquarePresenter, together
 * with the list item it belongs to.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.date.DateApproveResp;

import rx.functions.Action1;

final class DateApproveCallback implements Action1 {
    private final SquarePresenter presenter;
    /**
     * parentId and position are captured when the request is made, so the response can be matched
     * back to the item that was tapped.
     */
    private final String parentId;
    private final int position;

    private DateApproveCallback(SquarePresenter presenter, String parentId, int position) {
        this.presenter = presenter;
        this.parentId = parentId;
        this.position = position;
    }

    public static Action1 create(SquarePresenter presenter, String parentId, int position) {
        return new DateApproveCallback(presenter, parentId, position);
    }

    @Override
    public void call(Object o) {
        presenter.onDateApproveResult(parentId, position, (DateApproveResp) o);
    }
}
