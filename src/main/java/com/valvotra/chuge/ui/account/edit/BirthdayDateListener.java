/*
 * Adapts a DatePickerDialog date-set callback into a call on PersonEditActivity.onBirthdaySet,
 * passing the picker, year, month and day unchanged, so the month stays zero-based as the platform
 * delivers it.
 */
package com.valvotra.chuge.ui.account.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {

  private final PersonEditActivity activity;

  private BirthdayDateListener(PersonEditActivity activity) {
    this.activity = activity;
  }

  public static DatePickerDialog.OnDateSetListener create(PersonEditActivity activity) {
    return new BirthdayDateListener(activity);
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day) {
    activity.onBirthdaySet(picker, year, month, day);
  }
}
