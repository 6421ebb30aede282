// Stand-in for the IM SDK's copy of ShortcutBadger: hands on to the served me.leolin ShortcutBadger.
package com.alibaba.mobileim.fundamental.widget.shortcutbadger;

import android.content.Context;

public class ShortcutBadger {
    public static boolean applyCount(Context context, int count) {
        return me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, count);
    }
}
