/*
 * Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.valvotra.chuge.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.chuge.util.ToastUtil;

/**
 * Cuts the text of an input back to maxLength characters; an optional counter view shows the
 * length typed.
 */
public class MaxLengthTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxLength;
    private final TextView counter;

    public MaxLengthTextWatcher(EditText editText, int maxLength, TextView counter) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting inside afterTextChanged calls this method again. The nested call sees
            // exactly maxLength characters, skips the cut and updates the counter. Example: with
            // maxLength 20, pasting to 23 characters deletes 20 to 23, leaves 20 and shows
            // "20/20".
            s.delete(maxLength, s.length());
            // Moves the cursor to the end, since the cut can leave it past the text.
            editText.setSelection(s.length());
            ToastUtil.showShortToast("最多输入" + maxLength + "个字");
        }
        if (counter != null) counter.setText(s.length() + "/" + maxLength);
    }
}
