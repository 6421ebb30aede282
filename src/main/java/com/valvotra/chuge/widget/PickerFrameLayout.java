/*
 * FrameLayout that treats its width as an upper bound: onMeasure rebuilds the incoming width spec
 * in AT_MOST mode before the normal FrameLayout measurement, while the height spec passes through
 * unchanged.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PickerFrameLayout extends FrameLayout {
    public PickerFrameLayout(Context context) {
        super(context);
    }

    public PickerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
