/*
 * Wraps one string for the picker library; getPickerViewText returns it unchanged.
 */
package com.valvotra.chuge.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** A county in the city picker. */
public class PickerViewData implements IPickerViewData {
    private String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
