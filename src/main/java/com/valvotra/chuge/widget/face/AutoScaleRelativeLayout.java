/*
 * Sets a RelativeLayout's height to a fixed fraction of its measured width. The ratio comes from
 * an XML attribute and defaults to 0.35. After the normal measure, onMeasure writes the new height
 * into the layout params.
 */
package com.valvotra.chuge.widget.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;

/**
 * 按比例自动缩放的RelativeLayout
 *
 */
public class AutoScaleRelativeLayout extends RelativeLayout {
    private static final String TAG = "AutoScaleRelativeLayout";
    // 默认的宽高比
    private float widthHeightRate = 0.35f;

    public AutoScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleRelativeLayout, 0, 0);
        // Reads index 0 of the AutoScaleRelativeLayout styleable. If the attribute is absent, the
        // 0.35 default stays.
        widthHeightRate = typedArray.getFloat(0, widthHeightRate);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Truncating product: a measured width of 1000 with a ratio of 0.35 gives a height of 350.
        int newMeasureHeight = (int) (getMeasuredWidth() * widthHeightRate);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The height goes into the layout params rather than the measured size. setLayoutParams
        // asks for a new layout, and the new height takes effect on that next pass.
        layoutParams.height = newMeasureHeight;
        setLayoutParams(layoutParams);
    }
}
