/*
 * Keeps the item on show as the newest child and, while started, posts roll every INTERVAL ms to
 * step position cyclically through the adapter and animate the next item in. setmAdapter stops
 * rolling and shows the first item, so start must be called again to resume.
 */
package com.valvotra.chuge.widget.adver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Rolling notice line: shows the adapter's items one after another, each rolling up into view every
 * three seconds while started.
 */
public class TJAdverView extends FrameLayout {
    private static final int INTERVAL = 3000;
    private static final int ROLL_DURATION = 500;
    private TJViewAdapter mAdapter;
    private int position;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first item: with 3 items, position 2 becomes 0.
            position = (position + 1) % mAdapter.getCount();
            showItem();
            postDelayed(this, INTERVAL);
        }
    };

    public TJAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TJViewAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(TJViewAdapter adapter) {
        stop();
        mAdapter = adapter;
        position = 0;
        removeAllViews();
        showItem();
    }

    public void start() {
        stop();
        // A single item has nothing to roll to, so nothing is posted.
        if (mAdapter != null && mAdapter.getCount() > 1) postDelayed(roll, INTERVAL);
    }

    public void stop() {
        removeCallbacks(roll);
    }

    private void showItem() {
        // The newest child is the item on show; any older ones are still animating out.
        final View old = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        View view = mAdapter.getView(this);
        mAdapter.setItem(view, mAdapter.getItem(position));
        addView(view);
        // The first item appears in place, without a roll.
        if (old == null) return;
        // The new view starts one view height below and slides up while the old one slides out
        // above; the old one is removed when its animation ends, so children do not pile up.
        view.setTranslationY(getHeight());
        view.animate().translationY(0).setDuration(ROLL_DURATION);
        old.animate().translationY(-getHeight()).setDuration(ROLL_DURATION).withEndAction(() -> removeView(old));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending callback ends the self-reposting loop once the view leaves the
        // window.
        stop();
        super.onDetachedFromWindow();
    }
}
