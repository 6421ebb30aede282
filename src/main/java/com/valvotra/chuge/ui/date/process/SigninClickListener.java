/*
 * Dialog click listener bound to one DateProcessActivity. Every click is forwarded, with its
 * dialog and button index, to that activity's onSigninChooseMap. Instances come only from create,
 * because the constructor is private.
 */
package com.valvotra.chuge.ui.date.process;

import android.content.DialogInterface;

final class SigninClickListener implements DialogInterface.OnClickListener {
    private final DateProcessActivity activity;

    private SigninClickListener(DateProcessActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(DateProcessActivity activity) {
        return new SigninClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onSigninChooseMap(dialog, which);
    }
}
