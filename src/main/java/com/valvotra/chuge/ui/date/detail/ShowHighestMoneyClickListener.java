package com.valvotra.chuge.ui.date.detail;

import android.view.View;

import com.valvotra.chuge.model.date.DateRegisterDetail;

/**
 * Holds the detail given at creation, so each click passes that same DateRegisterDetail object to
 * onHighestIconClick.
 */
final class ShowHighestMoneyClickListener implements View.OnClickListener {

  private final DateDetailActivity activity;
  private final DateRegisterDetail detail;

  private ShowHighestMoneyClickListener(DateDetailActivity activity, DateRegisterDetail detail) {
    this.activity = activity;
    this.detail = detail;
  }

  public static View.OnClickListener create(DateDetailActivity activity,
      DateRegisterDetail detail) {
    return new ShowHighestMoneyClickListener(activity, detail);
  }

  @Override public void onClick(View view) {
    activity.onHighestIconClick(detail, view);
  }
}
