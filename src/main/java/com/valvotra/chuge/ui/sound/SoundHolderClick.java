/*
 * Click listener that stores a view holder, a visibility flag, the item listener and a position
 * when built, and on each click hands all four plus the clicked view to that holder's approveClick
 * method.
 */
package com.valvotra.chuge.ui.sound;

import android.view.View;

final class SoundHolderClick implements View.OnClickListener {

    private final SoundHolder2 holder;
    private final boolean visible;
    private final SoundItemClickListener listener;
    private final int position;

    private SoundHolderClick(SoundHolder2 holder, boolean visible, SoundItemClickListener listener, int position) {
        this.holder = holder;
        this.visible = visible;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(SoundHolder2 holder, boolean visible, SoundItemClickListener listener, int position) {
        return new SoundHolderClick(holder, visible, listener, position);
    }

    @Override
    public void onClick(View view) {
        // The position sent is the one fixed at creation, not read again from the holder at click
        // time.
        holder.approveClick(visible, listener, position, view);
    }
}
