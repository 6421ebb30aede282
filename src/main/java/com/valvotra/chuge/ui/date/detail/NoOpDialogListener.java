/*
 * One shared, stateless dialog handler: every click passes the dialog and button value to the
 * static DateDetailActivity.onDeleteConfirm, so no activity reference is needed.
 */
package com.valvotra.chuge.ui.date.detail;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

  /**
   * Created once when the class loads, so getInstance always returns this same object.
   */
  private static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

  private NoOpDialogListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(DialogInterface dialog, int type) {
    DateDetailActivity.onDeleteConfirm(dialog, type);
  }
}
