// Stand-in for GifView: a View that plays a GIF resource (decoded with android.graphics.Movie), scaled to fit.
// It shows the first frame until play(); pause() holds the current frame. A resource that is no GIF (a still
// placeholder) is drawn as it is.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    private Movie movie;
    private android.graphics.drawable.Drawable still;
    /**
     * Starts false, so nothing plays until play() is called; the library's GifView plays at once
     * unless its paused attribute is set.
     */
    private boolean playing;
    private long start;
    private int time;

    public GifView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the library's custom attributes (the GIF resource, paused), so an image loads
     * only through setGifResource.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        still = movie == null ? getResources().getDrawable(resId, null) : null;
        time = 0;
        start = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    public void play() {
        if (!playing) {
            playing = true;
            start = SystemClock.uptimeMillis() - time;
            invalidate();
        }
    }

    public void pause() {
        playing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(movie != null ? movie.width() : still != null ? still.getIntrinsicWidth() : 0, widthMeasureSpec),
                resolveSize(movie != null ? movie.height() : still != null ? still.getIntrinsicHeight() : 0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (still != null) {
            still.setBounds(0, 0, getWidth(), getHeight());
            still.draw(canvas);
        }
        if (movie == null || movie.width() == 0 || movie.height() == 0) return;
        if (playing) time = (int) ((SystemClock.uptimeMillis() - start) % Math.max(movie.duration(), 1));
        movie.setTime(time);
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) postInvalidateOnAnimation();
    }
}
