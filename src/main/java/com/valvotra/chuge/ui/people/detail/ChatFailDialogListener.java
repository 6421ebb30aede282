package com.valvotra.chuge.ui.people.detail;

import android.content.DialogInterface;

/**
 * Dialog listener that forwards clicks to PersonalActivity.onChatFailConfirm. It keeps a strong
 * reference to the activity while held.
 */
final class ChatFailDialogListener implements DialogInterface.OnClickListener {

    private final PersonalActivity activity;

    private ChatFailDialogListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PersonalActivity activity) {
        return new ChatFailDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onChatFailConfirm(dialog, which);
    }
}
