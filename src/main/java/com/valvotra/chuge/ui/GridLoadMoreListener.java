/*
 * Scroll listener for a grid that asks for more data near the end of the list. onScrolled records
 * the last visible position and whether the first item is visible, using the grid manager given to
 * the constructor. onScrollStateChanged reports scrolling or idle to scrollStateChange and, once
 * scrolling stops, calls onLoadMore if that last position lies within visibleThreshold of the item
 * count.
 */
package com.valvotra.chuge.ui;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 功能：用于监听lastItem
 */

public abstract class GridLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Defaults to 4 unless the constructor gets a non-null value; with 20 items, a stop with
     * position 16 or later visible triggers a load.
     */
    private int visibleThreshold = 4;//超过多少个项目开始加载
    private int lastVisibleItemPosition;//最后一个载入的位置
    private int currentScrollState = 0;

    private boolean mInAtTop = true;
    private GridLayoutManager gridLayoutManager;

    public GridLoadMoreListener(GridLayoutManager gridLayoutManager, @Nullable Integer
            visibleThreshold) {

        this.gridLayoutManager = gridLayoutManager;

        if (visibleThreshold != null) this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                //通知listener滚动停止了
                scrollStateChange(false);
                break;
            default://滚动或者惯性滚动
                scrollStateChange(true);
                break;
        }

        currentScrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // Nothing here records that a load was requested, so every idle stop inside the range
        // calls onLoadMore again; childCount > 0 skips a layout with no children.
        if (childCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= itemCount - visibleThreshold)
            onLoadMore();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();

        mInAtTop = gridLayoutManager.findFirstVisibleItemPosition() == 0;
    }

    /**
     * @param scrolling 是否正在滚动
     */
    public abstract void scrollStateChange(boolean scrolling);


    public abstract void onLoadMore();

    public boolean ismInAtTop() {
        return mInAtTop;
    }
}
