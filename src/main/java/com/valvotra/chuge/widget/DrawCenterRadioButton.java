/*
 * RadioButton that draws its left compound drawable and its text as one block centred
 * horizontally. It does this by shifting the canvas before the normal drawing, and it redraws on
 * every checked change.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawCenterRadioButton extends RadioButton {
    public DrawCenterRadioButton(Context context) {
        super(context);


    }

    public DrawCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DrawCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only the left drawable is measured; without one, the button draws with no shift.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null){
            float text_drawable_width = 0;
            float textWidth = getPaint().measureText(getText().toString());
            int padding = getCompoundDrawablePadding();
            int width =drawable.getIntrinsicWidth();

            text_drawable_width = width + textWidth + padding;
            // The shift is half of the spare width. For example, a 300px button with a 40px icon,
            // 10px padding and 100px of text has a 150px block, so the canvas moves 75px right.
            canvas.translate((getWidth() - text_drawable_width)/ 2,0);

        }
        super.onDraw(canvas);

    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Invalidated so the new checked state is redrawn at once.
        invalidate();
    }
}
