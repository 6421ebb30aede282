/*
 * A full-screen dialog that collects a payment amount and pay type for a meeting registration and
 * hands them to a listener. init must be called before the dialog is created, because onCreate
 * reads meetingProfile and isRegisterAuction to fill the PayInfoHolder. Every dismissal, whether
 * from the cancel image or after next, first hides the soft keyboard.
 */
package com.valvotra.xiaoxiao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.PayInfoHolder;
import com.valvotra.xiaoxiao.model.MeetingProfile;

import java.math.BigDecimal;

public class RegisterDateDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {

    private boolean isRegisterAuction;
    private MeetingProfile meetingProfile;
    private PayInfoHolder payInfoHolder;
    private RegisterDateListener registerDateListener;

    public RegisterDateDialog(Context context) {
        super(context, R.style.dialog);
    }

    public RegisterDateDialog init(MeetingProfile meetingProfile, boolean isRegisterAuction, RegisterDateListener registerDateListener) {
        this.meetingProfile = meetingProfile;
        this.isRegisterAuction = isRegisterAuction;
        this.registerDateListener = registerDateListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_date_fu);
        payInfoHolder = new PayInfoHolder(findViewById(android.R.id.content));
        // Fills the holder from the meeting profile before the buttons are wired.
        payInfoHolder.setPayInfo(isRegisterAuction, isRegisterAuction, meetingProfile.getDateAmt(), 0);
        payInfoHolder.setMeetingProfile(meetingProfile);
        payInfoHolder.setRegisterAuction(isRegisterAuction);
        Button btn_next = (Button) findViewById(R.id.register_date_btn_next);
        ImageView dialog_img_cancel = (ImageView) findViewById(R.id.dialog_img_cancel);
        dialog_img_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        setFullScreen();
        Window window = getWindow();
        if (window != null) {
            // Keeps the soft keyboard hidden when the window first appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_img_cancel:
                dismiss();
                break;
            case R.id.register_date_btn_next:
                // Without a listener, next does nothing and the dialog stays open.
                if (registerDateListener != null) {
                    // Amount and pay type are read from the holder at click time, so they reflect
                    // what the user entered.
                    registerDateListener.registerDate(payInfoHolder.getAmount(), payInfoHolder.getPayType());
                    dismiss();

                }
                break;
        }

    }

    @Override
    public void dismiss() {
        // Both click paths and outside callers end here, so the keyboard is hidden on every
        // dismissal.
        hintInputWindows();
        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and still reaches normal handling after the
        // keyboard is hidden.
        hintInputWindows();
        return false;
    }


    public interface RegisterDateListener {
        void registerDate(BigDecimal amt, int other);
    }
}
