/*
 * Keeps an adapter position captured at creation and, on click, passes that fixed position and the
 * view to the adapter's onHeadClick; the value stays whatever create received, even if the list
 * later shifts.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.view.View;

final class RemindPositionClickListener implements View.OnClickListener {
  private final RemindAdapter adapter;
  private final int position;

  private RemindPositionClickListener(RemindAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View view) {
    adapter.onHeadClick(position,view);
  }

  public static View.OnClickListener create(RemindAdapter adapter, int position) {
    return new RemindPositionClickListener(adapter,position);
  }
}
