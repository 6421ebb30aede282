/*
 * Forwards a click to SoundAdapter.onHolderActionClick together with the holder and position
 * captured when the listener was made, so the adapter learns which row and holder the action came
 * from.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class HolderActionClickListener implements View.OnClickListener {
    private final SoundAdapter adapter;
    private final SoundHolder holder;
    private final int position;

    private HolderActionClickListener(SoundAdapter adapter, SoundHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(SoundAdapter adapter, SoundHolder holder, int position) {
        return new HolderActionClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onHolderActionClick(holder, position, view);
    }
}
