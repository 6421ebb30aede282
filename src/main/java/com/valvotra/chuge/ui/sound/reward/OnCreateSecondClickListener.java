package com.valvotra.chuge.ui.sound.reward;

import android.view.View;

/**
 * Forwards a click to the dialog's onAlipayPaymentClick. The private constructor leaves create() as
 * the only way in.
 */
final class OnCreateSecondClickListener implements View.OnClickListener {
    private final RewardDialog dialog;

    private OnCreateSecondClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RewardDialog dialog) {
        return new OnCreateSecondClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onAlipayPaymentClick(v);
    }
}
