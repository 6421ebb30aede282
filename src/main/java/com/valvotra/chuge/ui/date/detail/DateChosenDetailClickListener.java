/*
 * Binds one DateRegisterDetail to a click handler: each click passes that detail, captured at
 * creation, together with the clicked view to the activity's onDateChosenIconClick.
 */
package com.valvotra.chuge.ui.date.detail;

import android.view.View;

import com.valvotra.chuge.model.date.DateRegisterDetail;

final class DateChosenDetailClickListener implements View.OnClickListener {

  private final DateDetailActivity activity;
  private final DateRegisterDetail detail;

  private DateChosenDetailClickListener(DateDetailActivity activity, DateRegisterDetail detail) {
    this.activity = activity;
    this.detail = detail;
  }

  /**
   * The constructor is private, so this factory is the only way to get one, and it builds a new
   * listener on every call.
   */
  public static View.OnClickListener create(DateDetailActivity activity,
      DateRegisterDetail detail) {
    return new DateChosenDetailClickListener(activity, detail);
  }

  @Override public void onClick(View view) {
    activity.onDateChosenIconClick(detail, view);
  }
}
