package com.valvotra.chuge.ui.account.edit;

import android.view.View;

/**
 * Forwards clicks to the dialog's onCancelClick handler and passes the clicked view.
 */
final class HobbyDialogFirstClickListener implements View.OnClickListener {

  private final PersonHobbyDialog dialog;

  private HobbyDialogFirstClickListener(PersonHobbyDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PersonHobbyDialog dialog) {
    return new HobbyDialogFirstClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.onCancelClick(view);
  }
}
