// Stand-in for the IM SDK's YWLog: logs to the Android log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
