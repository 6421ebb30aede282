/*
 * Clips the image to a circle or a rounded rectangle and can paint a same-shaped background under
 * it. onDraw fills the full-size shape, then clips to that shape inset by the padding before the
 * ImageView draws, so one reused Path serves both steps.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;


/**
 * ImageView drawn as a circle (type 0, the default) or a rounded rectangle (type 1). The background
 * colour, when set, fills the whole shape and shows through the padding as a ring.
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    private final Path path = new Path();
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = TYPE_CIRCLE;
    private int borderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default corner radius is 10 dp in pixels, e.g. 30 px at density 3; setBorderRadius
        // converts the same way.
        borderRadius = (int) (10 * context.getResources().getDisplayMetrics().density);
        // Colour 0 means no background, because onDraw skips the fill while the colour is 0.
        bgPaint.setColor(0);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** In dp. */
    public void setBorderRadius(int dp) {
        borderRadius = (int) (dp * getContext().getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgPaint.getColor() != 0) canvas.drawPath(shape(0, 0, getWidth(), getHeight()), bgPaint);
        canvas.save();
        // Clipping to the padded area keeps the image inside the shape and leaves the padding to
        // the background fill.
        canvas.clipPath(shape(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        super.onDraw(canvas);
        canvas.restore();
    }

    private Path shape(float l, float t, float r, float b) {
        // The single path is reset on each call, so a returned path holds only until the next
        // call.
        path.reset();
        if (type == TYPE_CIRCLE) {
            // Radius is half the shorter side, so a 200×120 area gives a circle of radius 60
            // centred at (100, 60).
            path.addCircle((l + r) / 2, (t + b) / 2, Math.min(r - l, b - t) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(new RectF(l, t, r, b), borderRadius, borderRadius, Path.Direction.CW);
        }
        return path;
    }
}
