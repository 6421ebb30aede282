/*
 * Dialog click listener that passes each click, with its dialog and which index, straight to
 * PersonalActivity.onActionClick; the activity stays strongly referenced while a dialog holds this
 * listener.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private ActionClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new ActionClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onActionClick(dialog, which);
    }
}
