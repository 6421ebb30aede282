/*
 * Each of the two longer constructors sets up the red paint and an 8dp dot size; the shorter
 * constructors chain to the three-argument one. onDraw shifts the canvas before drawing both the
 * dot and the text, so the dot's coordinates are in the shifted space. setHaveRedDot toggles the
 * dot and forces a redraw.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * @description:  左侧图标与文字整体居中绘制，可在文字右侧显示红点
 *
 */

public class DrawCenterTextView extends TextView {
    private Paint dotPaint;
    private boolean haveRedDot = false;
    private float dotRadius;

    /**
     * The API 21 constructor does not chain here, so it repeats this paint setup.
     */
    public DrawCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint = new Paint();
        dotPaint.setColor(Color.RED);
        dotPaint.setAntiAlias(true);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,getResources().getDisplayMetrics());
    }

    @TargetApi(21)
    public DrawCenterTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        dotPaint = new Paint();
        dotPaint.setColor(Color.RED);
        dotPaint.setAntiAlias(true);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,getResources().getDisplayMetrics());
    }

    public DrawCenterTextView(Context context) {
        this(context,null);
    }

    public DrawCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHaveRedDot(boolean haveRedDot) {
        this.haveRedDot = haveRedDot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null){
            float text_drawable_width = 0;
            float textWidth = getPaint().measureText(getText().toString());
            int padding = getCompoundDrawablePadding();
            int width =drawable.getIntrinsicWidth();

            text_drawable_width = width + textWidth + padding;
            // Same shift as DrawCenterRadioButton: half of the width left over after the icon,
            // padding and text.
            canvas.translate((getWidth() - text_drawable_width)/ 2,0);
        }

        if (haveRedDot) {
            float text_width = getPaint().measureText(getText().toString());
            float x = 0;
            // The dot's centre sits dotRadius above the vertical middle. With an icon, x is icon
            // width + text width + padding + dotRadius, just past the end of the text. For
            // example, 40 + 100 + 10 + 16 = 166px when 8dp is 16px.
            float y = getHeight()/ 2 - dotRadius;
            if (drawable == null) {
                x = getWidth()/ 2 + text_width/ 2 + dotRadius;
            }else {
                x = drawable.getIntrinsicWidth() + text_width + getCompoundDrawablePadding() + dotRadius  ;
            }

            // The circle is drawn with half of dotRadius, so the visible dot has a 4dp radius. It
            // is drawn before the text, so the text paints over it where the two meet.
            canvas.drawCircle(x,y,dotRadius/2,dotPaint);
        }

        super.onDraw(canvas);
    }

    /**
     * Turns the dot on at every call, in or out of the editor, then returns the framework's
     * answer.
     */
    @Override
    public boolean isInEditMode() {
        setHaveRedDot(true);
        return super.isInEditMode();
    }
}
