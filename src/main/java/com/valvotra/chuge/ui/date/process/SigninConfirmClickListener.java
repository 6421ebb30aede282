package com.valvotra.chuge.ui.date.process;

import android.content.DialogInterface;

/**
 * Keeps the activity it was created for. Dialog clicks go to the activity's
 * onSigninMapChoice handler.
 */
final class SigninConfirmClickListener implements DialogInterface.OnClickListener {
    private final DateProcessDialogActivity activity;

    private SigninConfirmClickListener(DateProcessDialogActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(DateProcessDialogActivity activity) {
        return new SigninConfirmClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onSigninMapChoice(dialog, which);
    }
}
