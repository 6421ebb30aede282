/*
 * Draws a solid bar across the bottom edge of a radio button while it is checked. The button
 * registers itself as its own checked-change listener so each state change triggers a redraw, and
 * the bar rectangle is rebuilt whenever the size changes.
 */
package com.valvotra.chuge.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.AppUtil;

public class LineRadioButton extends RadioButton implements CompoundButton.OnCheckedChangeListener {
    private int lineWidth;
    private Paint paint;
    private Rect rect_line;

    public LineRadioButton(Context context) {
        this(context, null);
    }

    public LineRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LineRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        // Index 1 gives the bar color, defaulting to black. Index 0 gives its thickness in pixels,
        // defaulting to 3.0F passed through AppUtil.dip2px.
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineRadioButton, 0, 0);

        int line_color = t.getColor(1, Color.BLACK);
        lineWidth = t.getDimensionPixelSize(0, AppUtil.dip2px(context, 3.0F));
        t.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(line_color);

        // CompoundButton keeps one such listener, so a later outside call to
        // setOnCheckedChangeListener replaces this one and the bar then stops redrawing on check
        // changes.
        setOnCheckedChangeListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Spans the full width and the bottom lineWidth pixels; for a height of 48 and a lineWidth
        // of 6, the rect runs from y 42 to 48.
        rect_line = new Rect(0, getHeight() - lineWidth, getWidth(), getHeight());
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (isChecked()) {
            canvas.drawRect(rect_line, paint);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        invalidate();
    }

}
