package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

/**
 * Passes the dialog and the which-button value unchanged to the activity's onRetryCancel and
 * keeps the activity referenced while attached.
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {

  private final DateDetailActivity activity;

  private RetryDialogListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DateDetailActivity activity) {
    return new RetryDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onRetryCancel(dialog, which);
  }
}
