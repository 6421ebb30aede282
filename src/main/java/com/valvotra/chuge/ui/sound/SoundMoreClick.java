/*
 * Click listener holding the item listener and a position fixed at creation; each click passes
 * both, with the clicked view, to the static SoundHolder2.approveHeadClick.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class SoundMoreClick implements View.OnClickListener {

    private final SoundItemClickListener listener;
    private final int position;

    private SoundMoreClick(SoundItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(SoundItemClickListener listener, int position) {
        return new SoundMoreClick(listener, position);
    }

    @Override
    public void onClick(View view) {
        SoundHolder2.approveHeadClick(listener, position, view);
    }
}
