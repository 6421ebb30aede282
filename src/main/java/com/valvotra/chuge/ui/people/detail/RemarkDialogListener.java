package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

/**
 * Dialog listener that forwards clicks to PersonalActivity.onRemarkCancel. It keeps a strong
 * reference to the activity while held.
 */
final class RemarkDialogListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private RemarkDialogListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new RemarkDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRemarkCancel(dialog, which);
    }
}
