/*
 * Scroll listener for a linear list, working like the grid version: onScrolled records the last
 * and first visible positions from the given manager, and onScrollStateChanged reports scrolling
 * or idle to an optional ScrollStatusListener, then calls onLoadMore on an idle stop when the last
 * visible position lies within visibleThreshold of the item count.
 */
package com.valvotra.chuge.ui;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 功能：用于监听lastItem
 */

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Defaults to 1: with 10 items, the load fires only when position 9, the last item, is visible
     * at the stop.
     */
    private int visibleThreshold = 1;//超过多少个项目开始加载
    private int lastVisibleItemPosition;//最后一个载入的位置
    private int currentScrollState = 0;

    private boolean mInAtTop = true;
    private LinearLayoutManager mLinearLayoutManager;
    private ScrollStatusListener listener;

    public LoadMoreListener(LinearLayoutManager linearLayoutManager, @Nullable Integer
            visibleThreshold) {

        this.mLinearLayoutManager = linearLayoutManager;

        if (visibleThreshold != null) this.visibleThreshold = visibleThreshold;
    }

    public void setListener(ScrollStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                //通知listener滚动停止了
                if (listener != null) listener.scrollStateChange(false);
                break;
            default://滚动或者惯性滚动
                if (listener != null) listener.scrollStateChange(true);
                break;
        }

        currentScrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // Each idle stop in range calls onLoadMore again, since no loading flag is kept here.
        if (childCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= itemCount - visibleThreshold)
            onLoadMore();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

        mInAtTop = mLinearLayoutManager.findFirstVisibleItemPosition() == 0;
    }

    public abstract void onLoadMore();

    public boolean ismInAtTop() {
        return mInAtTop;
    }

    public interface ScrollStatusListener {
        void scrollStateChange(boolean scrolling);
    }
}
