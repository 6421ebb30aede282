/*
 * Shows a dialog with a date picker and a 24-hour time picker that lets the user choose a moment
 * between one and three days after a given date, and hands the choice back through
 * TimeSelectListener. The Date constructor computes the bounds and the first selection, then
 * onCreate inflates the views, wires the buttons and sets the pickers' range. The two change
 * listeners keep currentDate and currentTime in step with the pickers. When the chosen day is a
 * bound day and the time crosses the bound, they move the time back to the bound's hour and
 * minute. Done parses the two strings into a Date for the listener.
 */
package com.valvotra.chuge.ui.date.send;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.NumberPickerUtil;
import com.valvotra.chuge.util.ToastUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

    private DatePicker datePicker;
    private TimePicker timePicker;

    private Button btn_cancel;
    private Button btn_done;

    /**
     * Hour and minute of startDate; maxDate is 48 hours later, and the code uses this one pair as
     * the clock bound on both min_date and max_date.
     */
    private int max_min_Hour;
    private int max_min_Minute;
    /**
     * Day strings from DateUtil.formatDate for the first and last selectable day; they are
     * compared with currentDate by equals to tell whether a bound day is selected.
     */
    private String max_date;
    private String min_date;

    private Date maxDate;
    private Date startDate;

    /**
     * Last hour and minute reported by the time picker, read by checkMaxTime and checkMinTime.
     */
    private int curHour;
    private int curMinute;
    /**
     * Selected day and time as strings; onClick joins them with a dash and parses the result.
     */
    private String currentDate;
    private String currentTime;

    public DatePickerDialog(Context context, Date startDate) {
        this(context, R.style.datePickerDialog);
        // The window runs from 24 to 72 hours after the given date: given 10:00 on day 1, the
        // earliest choice is 10:00 on day 2 and the latest 10:00 on day 4, matching the two toast
        // limits.
        this.startDate = new Date(startDate.getTime() + DateUtils.DAY_IN_MILLIS);
        this.maxDate = new Date(this.startDate.getTime() + DateUtils.DAY_IN_MILLIS * 2);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(this.startDate);

        this.min_date = DateUtil.formatDate(this.startDate.getTime());
        this.max_date = DateUtil.formatDate(this.maxDate.getTime());

        this.max_min_Hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.curHour = this.max_min_Hour;
        this.curMinute = this.max_min_Minute;
        this.max_min_Minute = calendar.get(Calendar.MINUTE);

        // The dialog opens on the earliest allowed moment.
        this.currentDate = DateUtil.formatDate(this.startDate.getTime());
        this.currentTime = DateUtil.formatHourMinuteDash(this.startDate);
    }

    /**
     * Sets only the theme; startDate and maxDate, which onCreate reads, are filled only by the
     * Date constructor.
     */
    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initial must run first because setListener and initialDate use the views it looks up.
        initial();
        setListener();
        initialDate();
    }

    /**
     * Receives the chosen Date on Done; if it stays null, Done just closes the dialog.
     */
    private TimeSelectListener timeSelectListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DatePickerDialog setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
        return this;
    }

    private void initial() {
        setContentView(R.layout.dialog_date_picker);
        datePicker = (DatePicker) findViewById(R.id.date_picker_date);
        timePicker = (TimePicker) findViewById(R.id.date_picker_time);
        btn_cancel = (Button) findViewById(R.id.date_picker_btn_cancel);
        btn_done = (Button) findViewById(R.id.date_picker_btn_done);
        timePicker.setIs24HourView(true);
        NumberPickerUtil.adjustPickers(datePicker);
        NumberPickerUtil.adjustPickers(timePicker);
    }

    private void setListener() {
        btn_cancel.setOnClickListener(this);
        btn_done.setOnClickListener(this);
    }

    private void initialDate() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(this.startDate);
        // The date listener is attached here, so every later day change rebuilds currentDate.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);
        // Both bounds are widened by one second so the first and last day themselves stay
        // selectable.
        datePicker.setMaxDate(this.maxDate.getTime() + DateUtils.SECOND_IN_MILLIS);
        datePicker.setMinDate(this.startDate.getTime() - DateUtils.SECOND_IN_MILLIS);
        // The time is set before the time listener is attached, so this first value is not
        // checked; currentTime already holds it from the constructor.
        setTime(this.max_min_Hour, this.max_min_Minute);

        timePicker.setOnTimeChangedListener(timeChangedListener);

    }

    /**
     * Rebuilds currentDate from the picked day in the same format as min_date and max_date. If
     * that day is a bound day and the remembered time lies outside the bound, the time picker is
     * moved to the bound hour and minute.
     */
    DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            //设置时间
            GregorianCalendar gc = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            DatePickerDialog.this.currentDate = DateUtil.formatDate(gc.getTimeInMillis());
            if (DatePickerDialog.this.currentDate.equals(DatePickerDialog.this.max_date)) {
                // 如果是最大时间 并且当前时间大于 最大时间时，设置为最大时间的 小时、分钟
                if (checkMaxTime()) {
                    setTime(DatePickerDialog.this.max_min_Hour, DatePickerDialog.this.max_min_Minute);
                }
            }
            if (DatePickerDialog.this.currentDate.equals(DatePickerDialog.this.min_date)) {
                // 如果是最小时间 并且当前时间小于 最小时间时，设置为最小时间的 小时、分钟
                if (checkMinTime()) {
                    setTime(DatePickerDialog.this.max_min_Hour, DatePickerDialog.this.max_min_Minute);
                }
            }
        }
    };
    /**
     * Stores the new hour and minute, then rejects a time past the bound on a bound day by
     * resetting the picker and showing a toast. Only an accepted time is written to currentTime,
     * as hour and minute joined by a dash without padding, so 9 and 5 give "9-5".
     */
    TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            DatePickerDialog.this.curHour = hourOfDay;
            DatePickerDialog.this.curMinute = minute;
            boolean isChange = false;
            if (checkMaxTime()) {
                isChange = true;
                setTime(DatePickerDialog.this.max_min_Hour, DatePickerDialog.this.max_min_Minute);
                ToastUtil.showShortToast("不能大于72小时");
            } else if (checkMinTime()) {
                isChange = true;
                setTime(DatePickerDialog.this.max_min_Hour, DatePickerDialog.this.max_min_Minute);
                ToastUtil.showShortToast("不能小于24小时");
            }
            if (!isChange) {
                DatePickerDialog.this.currentTime = hourOfDay + "-" + minute;
            }
        }
    };

    /**
     * API 23 added setHour and setMinute; older versions use setCurrentHour and setCurrentMinute.
     */
    private void setTime(int hour, int minute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
    }

    //当前日期等于最大日期，并且当前时间的小时分钟大于最大时间的小时分钟
    private boolean checkMaxTime() {
        // True only on max_date when the time is later than the bound: with a bound of 14:30,
        // 15:00 and 14:31 give true, while 14:30 and 13:59 give false.
        if (DatePickerDialog.this.currentDate.equals(DatePickerDialog.this.max_date)) {
            if (DatePickerDialog.this.curHour >= DatePickerDialog.this.max_min_Hour) {
                if (DatePickerDialog.this.curHour == DatePickerDialog.this.max_min_Hour) {
                    if (DatePickerDialog.this.curMinute > DatePickerDialog.this.max_min_Minute) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Mirror of checkMaxTime for min_date: with a bound of 14:30, 14:29 and 13:00 give true, while
     * 14:30 and 15:00 give false.
     */
    private boolean checkMinTime() {
        if (DatePickerDialog.this.currentDate.equals(DatePickerDialog.this.min_date)) {
            if (DatePickerDialog.this.curHour <= DatePickerDialog.this.max_min_Hour) {
                if (DatePickerDialog.this.curHour == DatePickerDialog.this.max_min_Hour) {
                    if (DatePickerDialog.this.curMinute < DatePickerDialog.this.max_min_Minute) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_picker_btn_cancel:
                dismiss();
                break;
            case R.id.date_picker_btn_done:
                Date last_date;
                // The day and time strings are joined with a dash and parsed by DateUtil; if
                // parsing fails, the latest allowed moment, maxDate, is passed on instead.
                try {
                    last_date = DateUtil.parseDateTime(currentDate + "-" + currentTime);
                } catch (ParseException e) {
                    last_date = this.maxDate;
                    e.printStackTrace();
                }
                if (timeSelectListener != null) {
                    timeSelectListener.lastSelectTime(last_date);
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback that receives the Date chosen when Done is pressed.
     */
    public interface TimeSelectListener {
        void lastSelectTime(Date date);
    }
}
