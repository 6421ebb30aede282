/*
 * Passes a click and its captured position to SoundAdapter.onPositionToggleClick; because the
 * constructor is private, instances come only from create.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class PositionToggleClickListener implements View.OnClickListener {
    private final SoundAdapter adapter;
    private final int position;

    private PositionToggleClickListener(SoundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SoundAdapter adapter, int position) {
        return new PositionToggleClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onPositionToggleClick(position, view);
    }
}
