// Stand-in for Android-PickerView's IPickerViewData: an item that names itself on a wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
