/*
 * Formats and parses dates with SimpleDateFormat patterns under Locale.CHINA and the device's
 * default time zone. Each call creates a new formatter, so no formatter is shared between threads.
 * The methods that take a number treat it as epoch milliseconds, including those whose parameter
 * is named seconds, and the duration formatter delegates to FormatUtil.
 */
package com.valvotra.chuge.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Counts whole 365-day spans since the given time, ignoring leap days, and returns 0 for a
     * future time: 364 days elapsed gives 0 and 365 gives 1.
     */
    public static int getYearsSince(long milliseconds) {
        if (milliseconds > new Date().getTime()) {
            return 0;
        }
        return (int) ((new Date().getTime() - milliseconds) / 1000 / 3600 / 24 / 365);
    }

    public static String formatHourMinute(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return dateFormat.format(new Date(millis));
    }

    /**
     * Formats a duration, not a time of day: 3,725,000 ms gives 01:02:05.
     */
    public static String formatClock(long millis) {
        return FormatUtil.formatDuration(millis);
    }

    /**
     * The argument goes straight to Date, so it is read as milliseconds despite its name.
     */
    public static String formatMonthDayCn(long seconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return dateFormat.format(new Date(seconds));
    }

    public static String formatDateTimeMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(date);
    }

    public static String formatDateTimeMinuteMillis(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(millis));
    }

    /**
     * Expects dashes between every field, as in yyyy-MM-dd-HH-mm, and throws ParseException when
     * the text does not fit.
     */
    public static Date parseDateTime(String s) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.CHINA);
        return dateFormat.parse(s);
    }

    public static Date parseDate(String s) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.parse(s);
    }

    public static String formatHourMinuteDash(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH-mm", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * The pattern has two spaces between the day and the time, and the argument is read as
     * milliseconds.
     */
    public static String formatMonthDayTime(long seconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd  HH:mm", Locale.CHINA);
        return dateFormat.format(new Date(seconds));
    }

    public static String formatMonthDash(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return dateFormat.format(new Date(millis));
    }

    public static String formatDateTimeSeconds(long milliseconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return dateFormat.format(new Date(milliseconds));
    }

    public static String formatMonthDayLine(long milliseconds) {
        // The newline splits the label into a date line and a time line.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd\nHH:mm", Locale.CHINA);
        return dateFormat.format(new Date(milliseconds));
    }


    /**
     * Parses the fixed start and end day strings to local midnight in milliseconds; single-digit
     * months and days parse because numeric fields accept fewer digits, and a failed parse leaves
     * that bound at 0.
     */
    public static long[] getDefaultDateRange() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long startTime = 0;
        long endTime = 0;
        try {
            startTime = dateFormat.parse("1950-1-1").getTime();
            endTime = dateFormat.parse("2000-12-31").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new long[]{startTime, endTime};
    }

    /**
     * The month comes from Calendar.MONTH and is zero-based, so March is returned as 2.
     */
    public static int[] splitDateFields(long milliseconds) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(milliseconds);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        return new int[]{year, month, dayOfMonth};
    }
}
