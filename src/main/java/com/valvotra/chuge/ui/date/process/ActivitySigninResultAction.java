/*
 * Adapts an RxJava success callback to the dialog activity. Each emitted value is cast to BaseResp
 * and passed to onSigninResponse, so the source must emit BaseResp objects or the cast fails.
 */
package com.valvotra.chuge.ui.date.process;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class ActivitySigninResultAction implements Action1 {
    private final DateProcessDialogActivity activity;

    private ActivitySigninResultAction(DateProcessDialogActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(DateProcessDialogActivity activity) {
        return new ActivitySigninResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSigninResponse((BaseResp) o);
    }
}
