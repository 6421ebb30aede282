/*
 * Dialog click listener that hands the dialog and the clicked button or item index unchanged to
 * PersonalActivity.onActionClickConfirm, and holds the activity strongly for as long as the
 * listener lives.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class ActionClickConfirmListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private ActionClickConfirmListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new ActionClickConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onActionClickConfirm(dialog, which);
    }
}
