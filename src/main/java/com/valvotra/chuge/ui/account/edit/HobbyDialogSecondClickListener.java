package com.valvotra.chuge.ui.account.edit;

import android.view.View;

/**
 * Works like the first listener but calls the dialog's onDoneClick handler.
 */
final class HobbyDialogSecondClickListener implements View.OnClickListener {

  private final PersonHobbyDialog dialog;

  private HobbyDialogSecondClickListener(PersonHobbyDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PersonHobbyDialog dialog) {
    return new HobbyDialogSecondClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.onDoneClick(view);
  }
}
