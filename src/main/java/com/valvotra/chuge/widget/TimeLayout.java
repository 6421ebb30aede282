/*
 * Builds a horizontal pair of text views in code, a zero-padded number and a unit label, centred
 * vertically.
 */
package com.valvotra.chuge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * One field of a countdown: a two-digit number followed by its unit (天, 时, 分, 秒).
 */
public class TimeLayout extends LinearLayout {
    private final TextView tv_num;
    private final TextView tv_unit;

    public TimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_num = new TextView(context);
        tv_unit = new TextView(context);
        addView(tv_num);
        addView(tv_unit);
        // The number shows "00" until setNum is called.
        setNum(0);
    }

    public void setNum(int num) {
        // %02d pads to at least two digits: 5 shows as 05, while 123 keeps all three digits.
        tv_num.setText(String.format(Locale.CHINA, "%02d", num));
    }

    public void setUnit(String unit) {
        tv_unit.setText(unit);
    }
}
