/*
 * Shows toasts through one shared Toast, changing its text and duration so a new message replaces
 * the one on screen instead of queuing behind it.
 */
package com.valvotra.chuge.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.valvotra.chuge.YTApplication;

/**
 * toast工具类
 */

public class ToastUtil {

    private static Toast toast = null;


    /**
     * 普通toast
     */
    public static void showToast(String content, @Duration int length) {
        // Calls made off the main thread are dropped without showing anything.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Context context = YTApplication.getInstance().getBaseContext();
            if (toast == null) {
                toast = Toast.makeText(context, content, length);
            } else {
                toast.setText(content);
                toast.setDuration(length);
            }

            toast.show();
        }

    }


    /**
     * 普通toast
     */
    public static void showToastResource(int stringId, @Duration int length) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Context context = YTApplication.getInstance().getBaseContext();
            if (toast == null) {
                toast = Toast.makeText(context, stringId, length);
            } else {
                toast.setText(stringId);
                toast.setDuration(length);
            }

            toast.show();
        }

    }

    /**
     * Duration declares no values, so any int is accepted; the shown helpers pass
     * Toast.LENGTH_SHORT.
     */
    public @interface Duration {
    }


    public static void showShortToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public static void showShortToastResource(int stringId) {
        showToastResource(stringId, Toast.LENGTH_SHORT);
    }
}
