/*
 * ViewPager whose touch interception catches an IllegalArgumentException thrown by the superclass,
 * prints it and returns false, so that event is not intercepted and children keep receiving it.
 */
package com.valvotra.chuge.widget;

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
        boolean value = false;
        try {
            value = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }
}
