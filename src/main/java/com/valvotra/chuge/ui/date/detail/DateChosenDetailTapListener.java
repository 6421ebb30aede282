package com.valvotra.chuge.ui.date.detail;

import android.view.View;

import com.valvotra.chuge.model.date.DateRegisterDetail;

/**
 * Holds the detail given at creation and forwards it with the view to onDateChosenRegisterIconClick, a
 * different handler from DateChosenDetailClickListener.
 */
final class DateChosenDetailTapListener implements View.OnClickListener {

  private final DateDetailActivity activity;
  private final DateRegisterDetail detail;

  private DateChosenDetailTapListener(DateDetailActivity activity, DateRegisterDetail detail) {
    this.activity = activity;
    this.detail = detail;
  }

  public static View.OnClickListener create(DateDetailActivity activity,
      DateRegisterDetail detail) {
    return new DateChosenDetailTapListener(activity, detail);
  }

  @Override public void onClick(View view) {
    activity.onDateChosenRegisterIconClick(detail, view);
  }
}
