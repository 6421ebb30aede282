/*
 * Routes a click on a hobby item view back to PersonHobbyAdapter.onHobbyClick with the list
 * position given to create.
 */
package com.valvotra.chuge.ui.account.edit;

import android.view.View;

final class HobbyClickListener implements View.OnClickListener {

  private final PersonHobbyAdapter adapter;
  /**
   * Fixed at creation, so the listener reports this index even if the adapter's list changes
   * later.
   */
  private final int position;

  private HobbyClickListener(PersonHobbyAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(PersonHobbyAdapter adapter, int position) {
    return new HobbyClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    adapter.onHobbyClick(position, view);
  }
}
