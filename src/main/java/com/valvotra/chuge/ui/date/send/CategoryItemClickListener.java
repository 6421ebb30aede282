/*
 * Links a category row to the adapter that owns it. Each instance holds one adapter and one row
 * holder, and a click calls adapter.onCategoryItemClick(holder, v), so the adapter knows which row
 * was tapped.
 */
package com.valvotra.chuge.ui.date.send;

import android.view.View;

final class CategoryItemClickListener implements View.OnClickListener {
  private final DateCategoryDialogAdapter adapter;
  private final DateCategoryHolder holder;

  private CategoryItemClickListener(DateCategoryDialogAdapter adapter, DateCategoryHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static View.OnClickListener create(DateCategoryDialogAdapter adapter, DateCategoryHolder holder) {
    return new CategoryItemClickListener(adapter, holder);
  }

  @Override public void onClick(View v) {
    adapter.onCategoryItemClick(holder, v);
  }
}
