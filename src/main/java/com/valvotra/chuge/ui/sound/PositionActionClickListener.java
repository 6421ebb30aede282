/*
 * Binds a fixed position to a click and hands both to SoundAdapter.onPositionActionClick, so the
 * adapter can tell which row's action view was tapped.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class PositionActionClickListener implements View.OnClickListener {
    private final SoundAdapter adapter;
    private final int position;

    private PositionActionClickListener(SoundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SoundAdapter adapter, int position) {
        return new PositionActionClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onPositionActionClick(position, view);
    }
}
