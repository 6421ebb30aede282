/*
 * Adapts a plain View click into a call on DateCategoryDialog, so the dialog can handle clicks on
 * its own views through onCategoryDialogClick.
 */
package com.valvotra.chuge.ui.date.send;

import android.view.View;

final class CategoryDialogClickListener implements View.OnClickListener {
  private final DateCategoryDialog dialog;

  private CategoryDialogClickListener(DateCategoryDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(DateCategoryDialog dialog) {
    return new CategoryDialogClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onCategoryDialogClick(v);
  }
}
