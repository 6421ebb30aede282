package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class RemoveFollowerDialogListener implements DialogInterface.OnClickListener {

    /**
     * A single shared, stateless instance forwarding to the static
     * PersonalActivity.onRemoveFollowerCancel. No activity is captured.
     */
    private static final RemoveFollowerDialogListener instance = new RemoveFollowerDialogListener();

    private RemoveFollowerDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonalActivity.onRemoveFollowerCancel(dialog, which);
    }
}
