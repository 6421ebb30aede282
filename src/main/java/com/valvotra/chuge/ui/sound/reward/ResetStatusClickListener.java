package com.valvotra.chuge.ui.sound.reward;

import android.view.View;

/**
 * Forwards a click to the dialog's onRewardClick. The private constructor leaves create() as
 * the only way in.
 */
final class ResetStatusClickListener implements View.OnClickListener {
    private final RewardDialog dialog;

    private ResetStatusClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RewardDialog dialog) {
        return new ResetStatusClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onRewardClick(v);
    }
}
