/*
 * Ties a chosen list entry back to its context: each click calls onManageBlackConfirm on the
 * stored activity, using data fixed when the listener was built.
 */
package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

/**
 * Forwards the dialog and clicked index to onManageBlackConfirm, together with the items and name
 * captured at creation.
 */
final class ManageBlackListItemListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;
    /**
     * Stored as given, not copied, so any later change to the array is what a click sees.
     */
    private final String[] items;
    private final String name;

    private ManageBlackListItemListener(PersonalActivity activity, String[] items, String name) {
        this.activity = activity;
        this.items = items;
        this.name = name;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity, String[] items, String name) {
        return new ManageBlackListItemListener(activity, items, name);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onManageBlackConfirm(items, name, dialog, which);
    }
}
