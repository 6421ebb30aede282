package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the clicked button value unchanged to the
 * activity's onEndNoChooseWalletClick.
 */
final class DateEndNoChooseDialogListener implements DialogInterface.OnClickListener {

  private final DateDetailActivity activity;

  private DateEndNoChooseDialogListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DateDetailActivity activity) {
    return new DateEndNoChooseDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int type) {
    activity.onEndNoChooseWalletClick(dialog, type);
  }
}
