/*
 * Routes a click to SoundAdapter.onItemClick with the position captured by create, so the adapter
 * can handle item clicks without a holder reference.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
    private final SoundAdapter adapter;
    private final int position;

    private PositionClickListener(SoundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SoundAdapter adapter, int position) {
        return new PositionClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(position, view);
    }
}
