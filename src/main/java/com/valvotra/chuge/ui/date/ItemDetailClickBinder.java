package com.valvotra.chuge.ui.date;

import android.view.View;

import com.valvotra.chuge.ui.date.discover.DateAdapter;

/**
 * Captures listener and position when created and forwards each click to DateHolder.showUserInfo.
 * A rebound row needs a new binder, or it keeps the old position.
 */
final class ItemDetailClickBinder implements View.OnClickListener {
    private final DateAdapter.DateItemClickListener listener;
    private final int position;

    private ItemDetailClickBinder(DateAdapter.DateItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(
            DateAdapter.DateItemClickListener listener, int position) {
        return new ItemDetailClickBinder(listener, position);
    }

    @Override
    public void onClick(View view) {
        DateHolder.showUserInfo(listener, position, view);
    }
}
