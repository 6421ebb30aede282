/*
 * Adapts an RxJava Action1 callback to the reward dialog: each emitted value is cast to BaseResp
 * and handed to onCheckBindPhoneResponse, and create() is the only way to build one.
 */
package com.valvotra.chuge.ui.sound.reward;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class CheckBindPhoneAction implements Action1 {
    private final RewardDialog dialog;

    private CheckBindPhoneAction(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(RewardDialog dialog) {
        return new CheckBindPhoneAction(dialog);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a BaseResp throws ClassCastException here.
        dialog.onCheckBindPhoneResponse((BaseResp)obj);
    }
}
