/*
 * Keeps the item object rather than an index, so a click reports the same item it was created with
 * even if that row's position in the list later changes.
 */
package com.valvotra.chuge.ui.dynamic;

import com.valvotra.chuge.model.dynamic.DynamicItem;
import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;

/**
 * Captures the DynamicItem itself rather than a position. Clicks forward the listener and item to
 * DynamicHolder.notifyLocationClick.
 */
final class ItemClickListener implements android.view.View.OnClickListener {
  private final DynamicClickListener listener;

  private final DynamicItem item;

  private ItemClickListener(DynamicClickListener listener, DynamicItem item) {
    this.listener = listener;
    this.item = item;
  }

  public static android.view.View.OnClickListener create(DynamicClickListener listener,
      DynamicItem item) {
    return new ItemClickListener(listener, item);
  }

  @Override
  public void onClick(android.view.View view) {
    DynamicHolder.notifyLocationClick(listener, item, view);
  }
}
