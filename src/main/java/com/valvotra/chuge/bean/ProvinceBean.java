/*
 * Gives the picker a province name; getPickerViewText shows only the name, and the id has no
 * getter here.
 */
package com.valvotra.chuge.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/** A province in the city picker. */
public class ProvinceBean implements IPickerViewData {
    private long id;
    private String name;

    public ProvinceBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
