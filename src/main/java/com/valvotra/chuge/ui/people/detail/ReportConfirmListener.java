/*
 * Dialog click listener that forwards each click's dialog and which index to
 * PersonalActivity.onReportConfirm, keeping the activity strongly referenced for the listener's
 * lifetime.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class ReportConfirmListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private ReportConfirmListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new ReportConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onReportConfirm(dialog, which);
    }
}
