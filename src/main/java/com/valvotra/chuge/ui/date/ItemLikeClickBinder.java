package com.valvotra.chuge.ui.date;

import android.view.View;

import com.valvotra.chuge.ui.date.discover.DateAdapter;

/**
 * Also captures the holder and the liked flag at creation, so both reflect the row as it was
 * bound. Clicks go to holder.approveDate.
 */
final class ItemLikeClickBinder implements View.OnClickListener {
    private final DateHolder holder;
    private final boolean liked;
    private final DateAdapter.DateItemClickListener listener;
    private final int position;

    private ItemLikeClickBinder(DateHolder holder, boolean liked,
                                DateAdapter.DateItemClickListener listener, int position) {
        this.holder = holder;
        this.liked = liked;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(DateHolder holder, boolean liked,
                                              DateAdapter.DateItemClickListener listener, int position) {
        return new ItemLikeClickBinder(holder, liked, listener, position);
    }

    @Override
    public void onClick(View view) {
        holder.approveDate(liked, listener, position, view);
    }
}
