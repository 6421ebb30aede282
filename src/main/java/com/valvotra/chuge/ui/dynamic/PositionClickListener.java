package com.valvotra.chuge.ui.dynamic;

import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;

/**
 * Fixes the listener and position at creation, so a rebound row needs a new instance. Clicks
 * forward both to DynamicHolder.notifyUserClick.
 */
final class PositionClickListener implements android.view.View.OnClickListener {
  private final DynamicClickListener listener;

  private final int position;

  private PositionClickListener(DynamicClickListener listener, int position) {
    this.listener = listener;
    this.position = position;
  }

  public static android.view.View.OnClickListener create(DynamicClickListener listener,
      int position) {
    return new PositionClickListener(listener, position);
  }

  @Override
  public void onClick(android.view.View view) {
    DynamicHolder.notifyUserClick(listener, position, view);
  }
}
