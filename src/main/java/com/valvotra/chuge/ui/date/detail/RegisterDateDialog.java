/*
 * Full-screen dialog for registering for a date and paying for it. init() must be called before
 * the first show, because onCreate reads meetingProfile without a null check. A PayInfoViewHolder
 * renders the amounts and profile. The next button hands its total and added amount to the
 * RegisterDateListener. Every dismissal first runs hintInputWindows.
 */
package com.valvotra.chuge.ui.date.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.ui.date.PayInfoViewHolder;

import java.math.BigDecimal;

public class RegisterDateDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {
    private MeetingProfile meetingProfile;
    /**
     * Drives both pay-amount flags and the prompt shown by the pay info holder.
     */
    private boolean isRegisterAuction;
    private RegisterDateListener registerDateListener;

    private PayInfoViewHolder payInfoHolder;

    public RegisterDateDialog(Context context) {
        super(context, R.style.dialog);
    }

    public RegisterDateDialog init(MeetingProfile meetingProfile, boolean isRegisterAuction,
                                   RegisterDateListener registerDateListener) {
        this.meetingProfile = meetingProfile;
        this.isRegisterAuction = isRegisterAuction;
        this.registerDateListener = registerDateListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_date_fu);
        // The holder is bound to the dialog's content root, so it finds its views in
        // dialog_register_date_fu.
        payInfoHolder = new PayInfoViewHolder(findViewById(android.R.id.content));
        // The initial amount is the date's base amount, with 0 as the last argument.
        payInfoHolder.bindPayAmounts(isRegisterAuction, isRegisterAuction, meetingProfile.getDateAmt(), 0);
        payInfoHolder.bindProfile(meetingProfile);
        payInfoHolder.updatePrompt(isRegisterAuction);
        Button nextButton = (Button) findViewById(R.id.register_date_btn_next);
        ((ImageView) findViewById(R.id.dialog_img_cancel)).setOnClickListener(this);
        nextButton.setOnClickListener(this);

        setFullScreen();
        Window window = getWindow();
        // Keeps the soft keyboard from opening automatically when the dialog appears.
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_img_cancel:
                this.dismiss();
                break;
            case R.id.register_date_btn_next:
                // With no listener set, tapping next does nothing and the dialog stays open.
                if (registerDateListener != null) {
                    // The total comes from the holder's BigDecimal; the added amount is an int and
                    // reaches the listener as randomAmount.
                    registerDateListener.registerDate(payInfoHolder.getTotalAmount(), payInfoHolder.getAddedAmount());
                    this.dismiss();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss() so that the input window is handled while the dialog's
        // window still exists.
        hintInputWindows();
        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hintInputWindows();

        // Returning false leaves the touch unconsumed, so normal handling of the event still
        // proceeds.
        return false;
    }

    public interface RegisterDateListener {
        void registerDate(BigDecimal dateAmount, int randomAmount);
    }
}
