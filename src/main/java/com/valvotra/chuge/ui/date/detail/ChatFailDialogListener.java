package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

/**
 * Passes the dialog and the which-button value unchanged to the activity's onChatFailConfirm
 * and keeps the activity referenced while attached.
 */
final class ChatFailDialogListener implements DialogInterface.OnClickListener {

  private final DateDetailActivity activity;

  private ChatFailDialogListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DateDetailActivity activity) {
    return new ChatFailDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onChatFailConfirm(dialog, which);
  }
}
