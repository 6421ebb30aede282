package com.valvotra.chuge.ui.date.detail;

import android.view.View;

/**
 * Forwards each view click unchanged to the activity's onOtherEndIconClick and keeps
 * the activity referenced while attached.
 */
final class OtherDateEndNoChooseClickListener implements View.OnClickListener {

  private final DateDetailActivity activity;

  private OtherDateEndNoChooseClickListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DateDetailActivity activity) {
    return new OtherDateEndNoChooseClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onOtherEndIconClick(view);
  }
}
