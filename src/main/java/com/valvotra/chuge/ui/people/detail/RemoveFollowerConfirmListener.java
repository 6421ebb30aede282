/*
 * Dialog click listener that passes the dialog and which index unchanged to
 * PersonalActivity.onRemoveFollowerConfirm, holding a strong reference to the activity while the
 * listener is held.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class RemoveFollowerConfirmListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private RemoveFollowerConfirmListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new RemoveFollowerConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRemoveFollowerConfirm(dialog, which);
    }
}
