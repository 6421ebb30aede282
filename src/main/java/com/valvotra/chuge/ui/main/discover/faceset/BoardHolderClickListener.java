/*
 * Forwards an approve click on a face board row to the adapter's onApproveItemClick, with the
 * holder and position captured when create built the listener.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.view.View;

final class BoardHolderClickListener implements View.OnClickListener {

    private final FaceBoardAdapter adapter;
    private final FaceBoardHolder holder;
    private final int position;

    private BoardHolderClickListener(FaceBoardAdapter adapter, FaceBoardHolder holder, int
            position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Each call yields a new listener bound to these values, so a rebound row needs a fresh one.
     */
    public static View.OnClickListener create(FaceBoardAdapter adapter, FaceBoardHolder holder, int
            position) {
        return new BoardHolderClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onApproveItemClick(holder, position, v);
    }
}
