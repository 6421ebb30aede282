/*
 * Click listener that keeps the item listener, a position and a SoundInfo from the time it is
 * built, and on each click forwards them with the clicked view to the static
 * SoundHolder2.mainClick.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

import com.valvotra.chuge.model.sound.SoundInfo;

final class SoundInfoClick implements View.OnClickListener {

    private final SoundItemClickListener listener;
    private final int position;
    private final SoundInfo info;

    private SoundInfoClick(SoundItemClickListener listener, int position, SoundInfo info) {
        this.listener = listener;
        this.position = position;
        this.info = info;
    }

    public static View.OnClickListener create(SoundItemClickListener listener, int position, SoundInfo info) {
        return new SoundInfoClick(listener, position, info);
    }

    @Override
    public void onClick(View view) {
        // No holder instance is kept here; the call goes through the static method.
        SoundHolder2.mainClick(listener, position, info, view);
    }
}
