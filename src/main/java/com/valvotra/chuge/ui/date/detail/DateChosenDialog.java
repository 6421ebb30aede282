/*
 * Confirmation dialog for picking one registrant of a date. The caller sets the chosen user id and
 * gender before showing it. The confirm button dismisses the dialog and hands that id to the
 * ChosenListener. The button label is rebuilt on every show() so that it matches the gender set
 * most recently.
 */
package com.valvotra.chuge.ui.date.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.util.GenderUtil;

import java.util.Locale;

public class DateChosenDialog extends BaseDialog {
    private ChosenListener listener;
    private Button btn;
    private int choseUserId;
    private String gender;

    public DateChosenDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public DateChosenDialog setListener(ChosenListener listener) {
        this.listener = listener;

        return this;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setChoseUserId(int choseUserId) {
        this.choseUserId = choseUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chosen_date_layout);

        // Kept in a field so show() can relabel it; it stays null until onCreate has run.
        btn = (Button) findViewById(R.id.date_chosen_dialog_btn_operation);

        findViewById(R.id.date_chosen_dialog_cancel).setOnClickListener(view -> DateChosenDialog.this.dismiss());
        btn.setOnClickListener(view -> {
            // The dialog is dismissed even when no listener is set; the id passed is whatever
            // setChoseUserId last stored, 0 if never set.
            DateChosenDialog.this.dismiss();
            if (listener != null) listener.chosenRegister(choseUserId);
        });
    }

    @Override
    public void show() {
        super.show();
        // Guards the case where onCreate has not yet assigned btn.
        if (btn != null) {
            btn.setText(String.format(Locale.CHINA, "我已沟通过，确认选择%s", GenderUtil.getGenderPronoun(gender)));
        }
    }

    public interface ChosenListener {
        void chosenRegister(int userId);
    }
}
