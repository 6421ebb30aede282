/*
 * RoundImageView fixed to rounded corners and centre-cropped, with its height measured from its
 * width.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded-corner image as tall as it is wide.
 */
public class SquareRoundImageView extends RoundImageView {
    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(TYPE_ROUND);
        // CENTER_CROP scales the image to cover the whole square before the rounded clip trims it.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
