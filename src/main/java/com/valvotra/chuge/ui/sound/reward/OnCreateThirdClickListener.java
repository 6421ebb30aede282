package com.valvotra.chuge.ui.sound.reward;

import android.view.View;

/**
 * Forwards a click to the dialog's onWechatPaymentClick. The private constructor leaves create() as
 * the only way in.
 */
final class OnCreateThirdClickListener implements View.OnClickListener {
    private final RewardDialog dialog;

    private OnCreateThirdClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RewardDialog dialog) {
        return new OnCreateThirdClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onWechatPaymentClick(v);
    }
}
