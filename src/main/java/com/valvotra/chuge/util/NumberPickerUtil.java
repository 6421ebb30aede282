/*
 * Resizes the NumberPicker wheels inside a date or time picker frame: a recursive search collects
 * the pickers, then each one gets fixed-width layout params.
 */
package com.valvotra.chuge.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerUtil {
    public static void adjustPickers(FrameLayout mDatePicker) {
        for (NumberPicker picker : findNumberPickers((ViewGroup) mDatePicker)) {
            setPickerLayout(picker);
        }
    }

    /**
     * Only direct NumberPicker children and LinearLayout children are examined. The first nested
     * LinearLayout that yields pickers ends the search, and its list replaces any pickers already
     * found at this level. A null group gives an empty list.
     */
    private static List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private static void setPickerLayout(NumberPicker picker) {
        // Width is a sixth of the screen minus the 20 px of margins, so each picker takes one
        // sixth: on a 1080 px screen, 160 + 10 + 10 = 180.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.getScreenWidth() / 6 - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        picker.setLayoutParams(params);
    }
}
