package com.valvotra.chuge.ui.date.detail;

import android.view.View;

/**
 * Forwards each view click unchanged to the activity's onDateSendIconClick and keeps the
 * activity referenced while attached.
 */
final class DateChosenClickListener implements View.OnClickListener {

  private final DateDetailActivity activity;

  private DateChosenClickListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DateDetailActivity activity) {
    return new DateChosenClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onDateSendIconClick(view);
  }
}
