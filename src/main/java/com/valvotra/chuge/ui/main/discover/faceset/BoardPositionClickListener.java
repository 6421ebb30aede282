/*
 * Forwards a click to the adapter's onRewardItemClick with the row position captured at creation;
 * create is the only way to build an instance.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.view.View;

final class BoardPositionClickListener implements View.OnClickListener {

    private final FaceBoardAdapter adapter;
    private final int position;

    private BoardPositionClickListener(FaceBoardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(FaceBoardAdapter adapter, int position) {
        return new BoardPositionClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onRewardItemClick(position, v);
    }
}
