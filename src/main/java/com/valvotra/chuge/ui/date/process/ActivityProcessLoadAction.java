/*
 * Adapts an RxJava success callback to the dialog activity. Each emitted value is cast to
 * DateProcess and passed to onDateProcessResponse, so the source must emit DateProcess objects or
 * the cast fails.
 */
package com.valvotra.chuge.ui.date.process;

import com.valvotra.chuge.model.date.DateProcess;

import rx.functions.Action1;

final class ActivityProcessLoadAction implements Action1 {
    private final DateProcessDialogActivity activity;

    private ActivityProcessLoadAction(DateProcessDialogActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(DateProcessDialogActivity activity) {
        return new ActivityProcessLoadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDateProcessResponse((DateProcess) o);
    }
}
