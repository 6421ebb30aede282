// Stand-in for Android-PickerView's OptionsPickerView: a dialog with a title, up to three linked wheels
// (NumberPickers; with linkage the second and third list follow the wheels before them) and a "确定" button
// that reports the chosen indexes and closes the dialog. Items show getPickerViewText() or toString().
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Dialog dialog;
    private final TextView title;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        LinearLayout root = new LinearLayout(context), row = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        root.addView(title);
        root.addView(row);
        for (int i = 0; i < 3; i++) {
            final int next = i + 1;
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(next);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Only a confirm button; the library's top bar also has a 取消 button that closes the picker
        // without reporting a choice.
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
                dismiss();
            }
        });
        root.addView(confirm);
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        this.linkage = linkage;
        refresh(0);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) wheel.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setValue(options[i]);
            refresh(i + 1);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Refills the wheels from the given one on from the lists and the wheels before them. */
    private void refresh(int from) {
        if (from <= 0) fill(wheels[0], items1);
        int a = linkage ? wheels[0].getValue() : 0;
        if (from <= 1) fill(wheels[1], items2 == null || items2.isEmpty() ? null : items2.get(a));
        int b = linkage ? wheels[1].getValue() : 0;
        if (from <= 2) {
            fill(wheels[2], items3 == null || items3.isEmpty() || items3.get(a).isEmpty() ? null : items3.get(a).get(b));
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        names[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
    }
}
