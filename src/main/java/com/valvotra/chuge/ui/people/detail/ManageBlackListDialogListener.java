/*
 * Shared click listener that sends dialog clicks to the static
 * PersonalActivity.onManageBlackCancel.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

final class ManageBlackListDialogListener implements DialogInterface.OnClickListener {

    /**
     * One eagerly built, stateless instance serves every dialog, because it captures no activity
     * and keeps nothing between clicks.
     */
    private static final ManageBlackListDialogListener instance = new ManageBlackListDialogListener();

    private ManageBlackListDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonalActivity.onManageBlackCancel(dialog, which);
    }
}
