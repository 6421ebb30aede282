/*
 * Turns distances, timestamps and durations into Chinese display strings. Distance combines the
 * location saved by SharedPreferenceUtil with the Baidu DistanceUtil. Relative time reuses
 * DateUtil to compare calendar days, and the countdown and duration split milliseconds into hours
 * and minutes by integer division.
 */
package com.valvotra.chuge.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    /**
     * 距离格式化 如果距离不够100米，则输出 xx m 如果距离不小于100米，则输出 xx.xx km
     */
    public static String formatDistanceFrom(LatLng targetLocation) {
        String distance;

        // A zero latitude or longitude counts as no location; the saved position is checked first,
        // so when both are missing the no-location text is returned.
        LatLng myLocation = SharedPreferenceUtil.getLocation();
        if (myLocation.latitude == 0d || myLocation.longitude == 0d) {
            distance = "无位置信息";
        } else if (targetLocation.latitude == 0d || targetLocation.longitude == 0d) {
            distance = "未知位置";
        } else {
            double d = DistanceUtil.getDistance(targetLocation, myLocation);
            // Below 100 m the value rounds to whole meters, so 99.6 prints as 100 m; 1234.5 m
            // prints as 1.23 km.
            if (d < 100) {
                distance = String.format(Locale.CHINA, "%.0f m", d);
            } else {
                distance = String.format(Locale.CHINA, "%.2f km", d / 1000);
            }

        }

        return distance;
    }

    /**
     * 距离所存时间的时分
     */

    public static String formatRelativeTime(long time) {
        // Future times and anything under 60 s give the just-now text, and under an hour gives
        // whole minutes, so 125 s gives 2; older times go through a calendar-day comparison.
        String strTime;

        Date date = new Date();
        if (date.getTime() < time) {
            strTime = "刚刚";
        } else {

            long l = date.getTime() - time;
            if (l / 1000 < 60 * 60) {
                if (l / 1000 < 60) {
                    strTime = "刚刚";
                } else {
                    strTime = l / 1000 / 60 + "分钟前";
                }
            } else {
                // Formatting both instants to yyyy-MM-dd and parsing them back gives their local
                // midnights, so the hour difference is 0 on the same day and 24 for yesterday; any
                // other value, such as 48, falls back to the month-day form.
                String nowStr = DateUtil.formatDate(time);
                String preStr = DateUtil.formatDate(date.getTime());
                try {
                    Date nowDate = DateUtil.parseDate(nowStr);
                    Date preDate = DateUtil.parseDate(preStr);
                    long miniuts = (preDate.getTime() - nowDate.getTime()) / 1000 / 60 / 60;
                    if (miniuts == 0) {
                        strTime = DateUtil.formatHourMinute(time);
                    } else if (miniuts == 24) {
                        strTime = "昨天 " + DateUtil.formatHourMinute(time);
                    } else {
                        strTime = DateUtil.formatMonthDayCn(time);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    strTime = DateUtil.formatMonthDayCn(time);
                }
            }
        }

        return strTime;
    }

    /**
     * Splits the remaining time by integer division, so 3,723,000 ms gives 1 hour 2 minutes; under
     * an hour only minutes are shown, so 30 s left shows 0 minutes. The numbers sit inside a font
     * tag, so the result is HTML markup.
     */
    public static String formatSignUpCountdown(long signUpDeadline) {
        String result;
        long remainMillis = signUpDeadline - new Date().getTime();
        if (remainMillis <= 0) {
            result = "报名已截止";
        } else {
            int rh = (int) (remainMillis / 1000 / 60 / 60);
            int rm = (int) (remainMillis / 1000 / 60 % 60);
            if (rh != 0) {
                result = "离报名截止还有 " +
                        String.format(Locale.CHINA, "<font color='#6eb0f3'>%d小时%d分钟</font>", rh, rm);
            } else {
                result = "离报名截止还有 " +
                        String.format(Locale.CHINA, "<font color='#6eb0f3'>%d分钟</font>", rm);
            }
        }
        return result;
    }

    /**
     * The three fields are hours, minutes and seconds despite their names; hours do not wrap at
     * 24, and zero or negative input gives all zeros.
     */
    public static String formatDuration(long durationMillis) {
        String duration;
        if (durationMillis <= 0) {
            duration = "00:00:00";
        } else {
            int minute = (int) (durationMillis / 1000 / 60 / 60);
            int second = (int) (durationMillis / 1000 / 60 % 60);
            int millis = (int) (durationMillis / 1000 % 60);
            duration = String.format(Locale.CHINA, "%02d:%02d:%02d", minute, second, millis);
        }
        return duration;
    }

    /**
     * The # before the point drops a zero integer part, so 0.5 formats as .5; DecimalFormat rounds
     * half-even by default.
     */
    public static String formatOneDecimal(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return decimalFormat.format(d);
    }

    /**
     * Always prints two decimals: 3 gives 3.00 and 0.256 gives .26.
     */
    public static String formatTwoDecimals(double retrievePrice) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(retrievePrice);
    }
}
