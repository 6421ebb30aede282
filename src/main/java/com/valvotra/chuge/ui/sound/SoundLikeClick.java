/*
 * Click listener holding the item listener and a position fixed at creation; each click forwards
 * both, with the clicked view, to the static SoundHolder2.playClick.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class SoundLikeClick implements View.OnClickListener {

    private final SoundItemClickListener listener;
    private final int position;

    private SoundLikeClick(SoundItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(SoundItemClickListener listener, int position) {
        return new SoundLikeClick(listener, position);
    }

    @Override
    public void onClick(View view) {
        SoundHolder2.playClick(listener, position, view);
    }
}
