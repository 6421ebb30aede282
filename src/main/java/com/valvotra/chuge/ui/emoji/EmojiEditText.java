/*
 * Emoji edit field that reports the start of each touch to an optional listener, leaving the touch
 * handling of the base EmojiconEditText unchanged.
 */
package com.valvotra.chuge.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class EmojiEditText extends EmojiconEditText {
    private OnTouchFinishListener listener;

    public interface OnTouchFinishListener {
        void onTouch();
    }

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmojiEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN fires the listener, so one tap calls it once rather than also for moves
        // and the up event; with no listener set the touch just passes through.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.listener != null) {
            this.listener.onTouch();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnFinishListener(OnTouchFinishListener onTouchFinishListener) {
        this.listener = onTouchFinishListener;
    }
}
