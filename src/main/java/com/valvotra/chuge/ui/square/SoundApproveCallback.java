/*
 * Delivers a sound approve or unapprove response to SquarePresenter, along with the item's
 * parentId, its position and which action was requested.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.sound.SoundApproveResp;

import rx.functions.Action1;

final class SoundApproveCallback implements Action1 {
    private final SquarePresenter presenter;
    private final String parentId;
    private final int position;
    /**
     * onSoundApproveResult checks the response only for a success state, so this flag is what
     * tells it whether to show the item as liked or unliked.
     */
    private final boolean approve;

    private SoundApproveCallback(SquarePresenter presenter, String parentId, int position, boolean approve) {
        this.presenter = presenter;
        this.parentId = parentId;
        this.position = position;
        this.approve = approve;
    }

    public static Action1 create(SquarePresenter presenter, String parentId, int position, boolean approve) {
        return new SoundApproveCallback(presenter, parentId, position, approve);
    }

    @Override
    public void call(Object o) {
        presenter.onSoundApproveResult(parentId, position, approve, (SoundApproveResp) o);
    }
}
