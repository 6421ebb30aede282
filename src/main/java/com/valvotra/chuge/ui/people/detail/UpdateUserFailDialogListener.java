package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

/**
 * Dialog listener that forwards clicks to PersonalActivity.onUpdateUserFailCancel. It keeps a
 * strong reference to the activity while held.
 */
final class UpdateUserFailDialogListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private UpdateUserFailDialogListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new UpdateUserFailDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onUpdateUserFailCancel(dialog, which);
    }
}
