/*
 * A FrameLayout that turns any incoming width spec into an AT_MOST limit of the same size, so it
 * can measure narrower than an exact or match_parent width.
 */
package com.valvotra.xiaoxiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PickerFrameLayout extends FrameLayout {
    public PickerFrameLayout(Context context) {
        super(context);
    }

    public PickerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY 600 spec becomes AT_MOST 600, and the size of an UNSPECIFIED spec also
        // becomes a hard cap; the height spec is passed through unchanged.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
