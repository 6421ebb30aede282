/*
 * A ScrollView that reports each touch-down passing through onInterceptTouchEvent to one listener,
 * then lets ScrollView's own interception decide as usual. The activity uses it to close its emoji
 * panel.
 */
package com.valvotra.xiaoxiao.view.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以监听到touch事件的View
 */
@SuppressLint("NewApi")
public class ObserverScrollView extends ScrollView {

    private OnInterceptClickListener listener;

    public ObserverScrollView(Context context) {
        this(context, null);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 收到ACTION_DOWN事件时通知监听器
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The listener is called without a null check, so it must be set before the first touch.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            listener.interecept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptClickListener(OnInterceptClickListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义接口方便其实现类的回调
     */
    public interface OnInterceptClickListener {
        void interecept(MotionEvent ev);
    }
}
