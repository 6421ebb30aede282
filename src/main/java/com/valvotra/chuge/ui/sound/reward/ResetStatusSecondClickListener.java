package com.valvotra.chuge.ui.sound.reward;

import android.view.View;

/**
 * Forwards a click to the dialog's onPayClick. The private constructor leaves create()
 * as the only way in.
 */
final class ResetStatusSecondClickListener implements View.OnClickListener {
    private final RewardDialog dialog;

    private ResetStatusSecondClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RewardDialog dialog) {
        return new ResetStatusSecondClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onPayClick(v);
    }
}
