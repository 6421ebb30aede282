/*
 * Reads system bar sizes for an activity: the navigation bar as the gap between the display's full
 * and usable heights, and the status bar from the platform's dimension resource.
 */
package com.valvotra.chuge.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public class BarHeightUtil {

    /** Height of the navigation bar under the app's window; 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point(), usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // Example: a real height of 2160 and a usable height of 2016 gives 144; a negative
        // difference is clamped to 0.
        return Math.max(0, real.y - usable.y);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
