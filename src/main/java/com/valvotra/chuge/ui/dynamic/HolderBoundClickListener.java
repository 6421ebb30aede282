/*
 * Binds a DynamicHolder, a selected flag, a click listener and a row position when it is created,
 * and on each click passes all four with the clicked view to the holder's onApproveClick. The
 * fields are final, so a row bound again needs a new instance.
 */
package com.valvotra.chuge.ui.dynamic;

import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;

final class HolderBoundClickListener implements android.view.View.OnClickListener {
  private final DynamicHolder holder;

  private final boolean selected;

  private final DynamicClickListener listener;

  private final int position;

  private HolderBoundClickListener(DynamicHolder holder, boolean selected,
      DynamicClickListener listener, int position) {
    this.holder = holder;
    this.selected = selected;
    this.listener = listener;
    this.position = position;
  }

  public static android.view.View.OnClickListener create(DynamicHolder holder, boolean selected,
      DynamicClickListener listener, int position) {
    return new HolderBoundClickListener(holder, selected, listener, position);
  }

  @Override
  public void onClick(android.view.View view) {
    holder.onApproveClick(selected, listener, position, view);
  }
}
