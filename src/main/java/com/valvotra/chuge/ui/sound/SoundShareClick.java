package com.valvotra.chuge.ui.sound;

import android.view.View;

/**
 * Click listener holding the item listener and a position fixed at creation; each click passes
 * both, with the clicked view, to the static SoundHolder2.headerClick.
 */
final class SoundShareClick implements View.OnClickListener {

    private final SoundItemClickListener listener;
    private final int position;

    private SoundShareClick(SoundItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(SoundItemClickListener listener, int position) {
        return new SoundShareClick(listener, position);
    }

    @Override
    public void onClick(View view) {
        SoundHolder2.headerClick(listener, position, view);
    }
}
