package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

/**
 * Passes the dialog and the which-button value unchanged to onMyBeChosenConfirm, so the
 * activity decides what each button does.
 */
final class IsMyBeChosenDialogListener implements DialogInterface.OnClickListener {

  private final DateDetailActivity activity;

  private IsMyBeChosenDialogListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DateDetailActivity activity) {
    return new IsMyBeChosenDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onMyBeChosenConfirm(dialog, which);
  }
}
