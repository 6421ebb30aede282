/*
 * A FrameLayout whose three constructors all chain into a single setupView call, so that setup
 * runs whichever constructor creates the view.
 */
package com.valvotra.xiaoxiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmallRedDot extends FrameLayout {

    public SmallRedDot(Context context) {
        this(context, null);
    }

    public SmallRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
    }

    private void setUnreadNum(int unreadNum) {

    }
}
