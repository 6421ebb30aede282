/*
 * Records a list position when it is created and passes that position to
 * PoiCategoryAdapter.onPoiCategoryClicked on each click. The position is the one given at creation
 * and is not looked up again at click time.
 */
package com.valvotra.chuge.ui.date.send;

import android.view.View;

final class PoiCategoryClickListener implements View.OnClickListener {
  private final PoiCategoryAdapter adapter;
  private final int position;

  private PoiCategoryClickListener(PoiCategoryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(PoiCategoryAdapter adapter, int position) {
    return new PoiCategoryClickListener(adapter, position);
  }

  @Override public void onClick(View v) {
    adapter.onPoiCategoryClicked(position, v);
  }
}
