/*
 * Dialog click listener that hands the dialog and which index straight to
 * PersonalActivity.onUpdateUserFailRetry, holding the activity strongly for as long as a dialog
 * keeps this listener.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class UpdateUserFailRetryListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private UpdateUserFailRetryListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new UpdateUserFailRetryListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onUpdateUserFailRetry(dialog, which);
    }
}
