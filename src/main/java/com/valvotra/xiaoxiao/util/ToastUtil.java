/*
 * Shows toast messages through one shared Toast, from text or a string resource id. Calls from any
 * thread other than the main thread return without showing anything. The first call creates the
 * Toast, and later calls replace its text and duration and show it again.
 */
package com.valvotra.xiaoxiao.util;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.widget.Toast;

import com.valvotra.xiaoxiao.base.YTApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 全局共用的toast
 */
public class ToastUtil {

    /**
     * Reused so a new message replaces the current text instead of queueing another toast behind
     * it.
     */
    private static Toast toast = null;

    @IntDef(value = {Toast.LENGTH_LONG, Toast.LENGTH_SHORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration{}
    /**************************字符串**************************************/

    /**
     * 弹出信息
     *
     * @param string 消息内容
     * @param duration 弹出的时间
     */
    public static void showToast(String string,@Duration int duration) {
        //限定主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Reached only on the main thread; calls from other threads skip this block and show
            // nothing.
            Context context = YTApplication.getInstance().getBaseContext();
            if (toast == null) {
                // Created once with the application's base context and kept for all later calls.
                toast = Toast.makeText(context, string, duration);
            } else {
                // The text and duration are updated in place, and show() displays the reused toast
                // with the new message.
                toast.setText(string);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }


    /**
     * 弹出信息
     *
     * @param stringId 消息的id
     * @param duration 弹出的时间
     */
    public static void showToast(int stringId,@Duration int duration) {
        //限定主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Context context = YTApplication.getInstance().getBaseContext();
            if (toast == null) {
                toast = Toast.makeText(context, stringId, duration);
            } else {
                toast.setText(stringId);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    /**
     * 弹出信息,默认弹出的时间
     *
     * @param string 消息内容
     */
    public static void showToast(String string) {
        // The short forms use Toast.LENGTH_SHORT.
        showToast(string, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出信息,默认弹出的时间
     *
     * @param stringId 消息的id
     */
    public static void showToast(int stringId) {
        showToast(stringId, Toast.LENGTH_SHORT);
    }


}
