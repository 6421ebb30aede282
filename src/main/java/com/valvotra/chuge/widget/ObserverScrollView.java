/*
 * A ScrollView that reports each ACTION_DOWN seen during touch interception to an optional
 * listener.
 */
package com.valvotra.chuge.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class ObserverScrollView extends ScrollView{

    public ObserverScrollView(Context context) {
        this(context, null);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnInterceptClickListener listener;


    public interface OnInterceptClickListener {
        //拦截事件
        void interecept(MotionEvent ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The callback only observes: ScrollView still decides interception, so children receive
        // the press as usual, and move and up events are never reported.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.interecept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptClickListener(OnInterceptClickListener listener) {
        this.listener = listener;
    }
}
