/*
 * Adapts the activity to DateChosenDialog's ChosenListener: each chosenRegister call passes its
 * position unchanged to the activity's onChosenSelected.
 */
package com.valvotra.chuge.ui.date.detail;

final class ChosenRegisterListener implements DateChosenDialog.ChosenListener {

  private final DateDetailActivity activity;

  private ChosenRegisterListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static DateChosenDialog.ChosenListener create(DateDetailActivity activity) {
    return new ChosenRegisterListener(activity);
  }

  @Override public void chosenRegister(int position) {
    activity.onChosenSelected(position);
  }
}
