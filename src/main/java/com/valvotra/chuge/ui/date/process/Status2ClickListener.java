/*
 * View click listener tied to one DateProcessDialogActivity. Each click passes the clicked view to
 * onStatus2ComplainClick, and instances come only from create, because the constructor is private.
 */
package com.valvotra.chuge.ui.date.process;

import android.view.View;

final class Status2ClickListener implements View.OnClickListener {
    private final DateProcessDialogActivity activity;

    private Status2ClickListener(DateProcessDialogActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DateProcessDialogActivity activity) {
        return new Status2ClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onStatus2ComplainClick(v);
    }
}
