package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

/**
 * Unlike RetryDialogListener, this forwards to onRetryConfirm, so swapping the two listeners
 * changes what the button does.
 */
final class RetryConfirmDialogListener implements DialogInterface.OnClickListener {

  private final DateDetailActivity activity;

  private RetryConfirmDialogListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DateDetailActivity activity) {
    return new RetryConfirmDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onRetryConfirm(dialog, which);
  }
}
