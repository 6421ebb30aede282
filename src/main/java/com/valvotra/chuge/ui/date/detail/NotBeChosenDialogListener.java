package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

/**
 * Passes the dialog and the which-button value unchanged to onNotBeChosenConfirm, so the
 * activity decides what each button does.
 */
final class NotBeChosenDialogListener implements DialogInterface.OnClickListener {

  private final DateDetailActivity activity;

  private NotBeChosenDialogListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DateDetailActivity activity) {
    return new NotBeChosenDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onNotBeChosenConfirm(dialog, which);
  }
}
