package com.valvotra.chuge.ui.effect;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of the given size around and between the cells of a grid of spanCount columns; a cell
 * spanning several columns takes the gaps of its outer edges.
 */
public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public PhotoItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view), column = position % spanCount, span = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = lp.getSpanIndex();
            span = lp.getSpanSize();
        }
        boolean firstRow = position < spanCount && column == position;
        outRect.set(space - column * space / spanCount, firstRow ? space : 0, (column + span) * space / spanCount, space);
    }
}
