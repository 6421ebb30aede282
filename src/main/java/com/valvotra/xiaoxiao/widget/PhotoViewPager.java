/*
 * A ViewPager that catches an IllegalArgumentException thrown by the base class's touch
 * interception, prints it and reports the event as not intercepted.
 */
package com.valvotra.xiaoxiao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returning false leaves the event to the children instead of letting the exception escape
        // the touch dispatch.
        return false;
    }
}
