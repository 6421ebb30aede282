package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class ReportDialogListener implements DialogInterface.OnClickListener {

    /**
     * A single shared, stateless instance forwarding to the static
     * PersonalActivity.onReportCancel. No activity is captured.
     */
    private static final ReportDialogListener instance = new ReportDialogListener();

    private ReportDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonalActivity.onReportCancel(dialog, which);
    }
}
