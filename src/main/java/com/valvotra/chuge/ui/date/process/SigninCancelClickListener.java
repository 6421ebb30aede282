package com.valvotra.chuge.ui.date.process;

import android.content.DialogInterface;

/**
 * Keeps the activity it was created for. Dialog clicks go to the activity's
 * onSigninNoMapChoice handler.
 */
final class SigninCancelClickListener implements DialogInterface.OnClickListener {
    private final DateProcessDialogActivity activity;

    private SigninCancelClickListener(DateProcessDialogActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(DateProcessDialogActivity activity) {
        return new SigninCancelClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onSigninNoMapChoice(dialog, which);
    }
}
