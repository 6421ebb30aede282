/*
 * Reports whether the device has an active network that is connected or connecting, reaching
 * ConnectivityManager through the application's base context.
 */
package com.valvotra.chuge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvotra.chuge.YTApplication;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        Context context = YTApplication.getInstance().getBaseContext();
        // Without a context, a stack trace is printed and false is returned; nothing is thrown to
        // the caller.
        if (context == null) {
            try {
                throw new NullPointerException("context can`t be null!");
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network counts as unavailable.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
