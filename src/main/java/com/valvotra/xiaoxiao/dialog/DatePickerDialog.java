/*
 * Lets the user pick a date and a 24-hour time between a start instant and 48 hours after it, then
 * reports the chosen Date through TimeSelectListener. The date and time change listeners keep
 * currentDate, currentTime, curHour and curMinute in step with the pickers. Whenever the maximum
 * day shows a later time, they move the time back to the maximum. Done joins the date and time
 * strings and parses them with DateFormatUtil, falling back to maxDate if parsing fails. Only the
 * Date constructor sets startDate and maxDate, which onCreate needs.
 */
package com.valvotra.xiaoxiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.PickerStyleUtil;
import com.valvotra.xiaoxiao.util.ToastUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 选着时间的对话框
 */

public class DatePickerDialog extends Dialog implements View.OnClickListener{

    private TimeSelectListener timeSelectListener;
    private Button btn_cancel;
    private Button btn_done;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Date startDate;
    private Date maxDate;
    /**
     * Formats the picked day the same way as max_date so the two strings can be compared. When
     * switching to the maximum day with a time already past the limit, it resets the time picker
     * to the maximum.
     */
    DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, which matches GregorianCalendar's month argument.
            GregorianCalendar calender = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            currentDate = DateFormatUtil.formatDate(calender.getTimeInMillis());
            if (currentDate.equals(max_date)) {
                if (checkTime()) {
                    setTime(maxHour, maxMinute);
                }
            }
        }
    };
    private String currentTime;//当前选定的时间

    /**
     * 校验时间是否合理
     * @return true 则不合理
     */
    private boolean checkTime() {
        // True only on the maximum day when the time is later than the maximum. With a maximum of
        // 14:30, the times 14:31 and 15:00 give true, while 14:30 and 13:59 give false.
        return currentDate.equals(max_date) && (curHour >= maxHour && (!(curHour == maxHour && curMinute <= maxMinute)));
    }

    private String currentDate;//当前选定的日期
    private String max_date;//最大日期
    private int maxHour;//最大时间-小时
    private int maxMinute;//最大时间-分钟
    private int curHour;//当前时间-小时
    private int curMinute;//当前时间-分钟
    TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            curHour = hourOfDay;
            curMinute = minute;
            //如果不合理,则初始化
            if (checkTime()){
                setTime(maxHour,maxMinute);
                ToastUtil.showToast("不能大于最大时间"+maxDate.toString());
            } else {
                // Stored unpadded as hour-minute, so 9:05 becomes "9-5".
                currentTime = hourOfDay+"-"+minute;
            }
        }
    };




    /**
     * Leaves startDate and maxDate null, while onCreate relies on both.
     */
    public DatePickerDialog(Context context,int theme) {
        super(context, theme);
    }

    /**
     * 新建时间选择器
     * @param startDate 不能低于最初的时间
     */
    public DatePickerDialog(Context context, Date startDate) {
        this(context, R.style.datePickerDialog);
        this.startDate = startDate;
        // 60*2*24*60*1000 is 172,800,000 ms, or 48 hours. It is computed as an int, which stays
        // below Integer.MAX_VALUE, and then added to the start time in milliseconds.
        this.maxDate = new Date((60*2*24*60*1000)+startDate.getTime());
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(maxDate);
        max_date = DateFormatUtil.formatDate(maxDate.getTime());
        // maxHour and maxMinute are read from maxDate in a Locale.CHINA calendar, and curHour
        // starts at maxHour.
        maxHour = calendar.get(Calendar.HOUR_OF_DAY);
        curHour = maxHour;
        curMinute = maxMinute;
        maxMinute = calendar.get(Calendar.MINUTE);
        // currentDate and currentTime start at maxDate, so done has values before any picker
        // changes.
        currentDate = DateFormatUtil.formatDate(maxDate.getTime());
        currentTime = DateFormatUtil.formatTime(maxDate);
    }

    /**
     * initial must run first because setListener and initialDate use the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initial();
        setListener();
        initialDate();
    }

    public DatePickerDialog setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
        return this;
    }

    private void initial(){
        setContentView(R.layout.dialog_date_picker);
        datePicker = (DatePicker) findViewById(R.id.date_picker_date);
        timePicker = (TimePicker) findViewById(R.id.date_picker_time);
        btn_cancel = (Button) findViewById(R.id.date_picker_btn_cancel);
        btn_done = (Button) findViewById(R.id.date_picker_btn_done);
        timePicker.setIs24HourView(true);
        PickerStyleUtil.stylePicker(datePicker);
        PickerStyleUtil.stylePicker(timePicker);
    }

    private void setListener() {
        btn_cancel.setOnClickListener(this);
        btn_done.setOnClickListener(this);
    }


    private void initialDate() {
        //日历工具
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(maxDate);

        datePicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),dateChangedListener);
        // Selectable days run from startDate to maxDate, with each bound widened by 1000 ms.
        datePicker.setMaxDate(maxDate.getTime() + 1000);
        datePicker.setMinDate(startDate.getTime()-1000);
        //然后初始化时间
        setTime(maxHour,maxMinute);
        timePicker.setOnTimeChangedListener(timeChangedListener);
    }

    /**
     * 设置时间
     */
    private void setTime(int hour, int minute) {
        // setHour and setMinute exist from API 23. Older releases use the deprecated
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_picker_btn_cancel:{
                dismiss();
            }break;
            case R.id.date_picker_btn_done:{
                Date date;
                try {
                    date = DateFormatUtil.parseDateTime(currentDate+"-"+currentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a ParseException, the listener receives maxDate instead.
                    date = maxDate;
                }
                if (timeSelectListener != null) {
                    timeSelectListener.lastSelectTime(date);
                }
                dismiss();
            }break;
            default:{}
        }
    }

    public interface TimeSelectListener {
        void lastSelectTime(Date date);
    }
}
