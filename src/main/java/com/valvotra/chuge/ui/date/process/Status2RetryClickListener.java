/*
 * View click listener tied to one DateProcessDialogActivity. Each click passes the clicked view to
 * onStatus2SigninClick, and instances come only from create, because the constructor is private.
 */
package com.valvotra.chuge.ui.date.process;

import android.view.View;

final class Status2RetryClickListener implements View.OnClickListener {
    private final DateProcessDialogActivity activity;

    private Status2RetryClickListener(DateProcessDialogActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DateProcessDialogActivity activity) {
        return new Status2RetryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onStatus2SigninClick(v);
    }
}
