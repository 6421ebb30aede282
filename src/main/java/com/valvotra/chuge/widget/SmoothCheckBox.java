package com.valvotra.chuge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the settings screens; setChecked and setOnCheckedChangeListener as on any CheckBox.
 */
public class SmoothCheckBox extends CheckBox {
    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
