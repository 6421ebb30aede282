/*
 * Forwards key events from a view to DateAddressDialog.onSearchKey and returns its result, so the
 * dialog decides whether each key event is consumed.
 */
package com.valvotra.chuge.ui.date.send;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
  private final DateAddressDialog dialog;

  private SearchKeyListener(DateAddressDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnKeyListener create(DateAddressDialog dialog) {
    return new SearchKeyListener(dialog);
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    return dialog.onSearchKey(v, keyCode, event);
  }
}
