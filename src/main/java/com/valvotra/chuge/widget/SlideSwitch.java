/*
 * Switch that reports the user's changes of its checked state to a SlideListener as open or close,
 * while setState changes the state without reporting it.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch. Only the user's taps and slides reach the listener; setState moves it silently.
 */
public class SlideSwitch extends Switch {
    private SlideListener slideListener;
    private boolean silent;

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (silent || slideListener == null) return;
            if (isChecked) slideListener.open();
            else slideListener.close();
        });
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setState(boolean open) {
        // setChecked runs the change listener before it returns, so raising silent around the call
        // suppresses the callback; silent is lowered again so later user changes still get
        // through.
        silent = true;
        setChecked(open);
        silent = false;
    }
}
