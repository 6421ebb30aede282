package com.valvotra.chuge.ui.date.detail;

import android.view.View;

/**
 * Forwards each view click unchanged to the activity's onNoRegisterIconClick and keeps the
 * activity referenced while attached.
 */
final class DateNoRegisterClickListener implements View.OnClickListener {

  private final DateDetailActivity activity;

  private DateNoRegisterClickListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DateDetailActivity activity) {
    return new DateNoRegisterClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onNoRegisterIconClick(view);
  }
}
