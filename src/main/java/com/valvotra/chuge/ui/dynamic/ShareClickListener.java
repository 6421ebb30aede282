package com.valvotra.chuge.ui.dynamic;

import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;

/**
 * Fixes the listener and position at creation, so a rebound row needs a new instance. Clicks
 * forward both to DynamicHolder.notifyItemClickAgain.
 */
final class ShareClickListener implements android.view.View.OnClickListener {
  private final DynamicClickListener listener;

  private final int position;

  private ShareClickListener(DynamicClickListener listener, int position) {
    this.listener = listener;
    this.position = position;
  }

  public static android.view.View.OnClickListener create(DynamicClickListener listener,
      int position) {
    return new ShareClickListener(listener, position);
  }

  @Override
  public void onClick(android.view.View view) {
    DynamicHolder.notifyItemClickAgain(listener, position, view);
  }
}
