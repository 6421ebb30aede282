/*
 * Forwards a dialog button press to the activity's onClearConfirmed, passing the dialog and the
 * pressed button index unchanged; instances come only from create, since the constructor is
 * private.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  private final RemindListActivity activity;

  private ConfirmDialogClickListener(RemindListActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onClearConfirmed(dialog,which);
  }

  public static DialogInterface.OnClickListener create(RemindListActivity activity) {
    return new ConfirmDialogClickListener(activity);
  }
}
