/*
 * Dialog click listener that forwards to PersonalActivity.onRemarkConfirm, passing along the
 * EditText captured at creation.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;
import android.widget.EditText;

final class RemarkConfirmListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;
    /**
     * The field itself is kept rather than its text, so whatever was typed by the time of the
     * click is still reachable through it.
     */
    private final EditText text;

    private RemarkConfirmListener(PersonalActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity, EditText text) {
        return new RemarkConfirmListener(activity, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRemarkConfirm(text, dialog, which);
    }
}
