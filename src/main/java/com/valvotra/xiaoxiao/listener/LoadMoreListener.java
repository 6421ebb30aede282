/*
 * Calls onLoadMore when a RecyclerView stops scrolling near its end. onScrolled records the last
 * visible position and whether item 0 is in view. onScrollStateChanged then runs the check once
 * the state turns idle, so the position it tests comes from the latest scroll.
 */
package com.valvotra.xiaoxiao.listener;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener{

    private int lastVisibleItemPosition;
    /**
     * Kept at 1 when the constructor receives null; a larger value starts loading earlier.
     */
    private int visibleThreshold = 1;
    private int currentScrollState = 0;
    private boolean mInAtTop = true;
    /**
     * Supplies the visible positions, while onScrollStateChanged reads the counts from the
     * RecyclerView's own manager, so the two must be the same manager.
     */
    private LinearLayoutManager mLinearLayoutManager;
    public abstract void onLoadMore();

    public LoadMoreListener(LinearLayoutManager linearLayoutManager,@Nullable Integer visibleThreshold) {
        this.mLinearLayoutManager = linearLayoutManager;
        if (visibleThreshold != null) {
            this.visibleThreshold = visibleThreshold;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        currentScrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Loads only when idle, with children laid out and the last visible position within the
        // threshold of the end. Example: 20 items and threshold 3 give 20 - 3 = 17, so position 17
        // loads and 16 does not. With no children it never loads.
        if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - visibleThreshold) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        // True only while item 0 is visible; it starts as true before any scroll.
        mInAtTop = mLinearLayoutManager.findFirstVisibleItemPosition() == 0;
    }

    /**
     * Returns the flag from the latest onScrolled call, or true if none has run.
     */
    public boolean ismInAtTop() {
        return mInAtTop;
    }
}
