package com.valvotra.chuge.ui.date.detail;

import android.view.View;

/**
 * Forwards each view click unchanged to the activity's onEndNoChooseIconClick and keeps the
 * activity referenced while attached.
 */
final class DateEndNoChooseClickListener implements View.OnClickListener {

  private final DateDetailActivity activity;

  private DateEndNoChooseClickListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DateDetailActivity activity) {
    return new DateEndNoChooseClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onEndNoChooseIconClick(view);
  }
}
