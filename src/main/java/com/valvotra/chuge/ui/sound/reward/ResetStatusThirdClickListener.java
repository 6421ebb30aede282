package com.valvotra.chuge.ui.sound.reward;

import android.view.View;

/**
 * Forwards a click to the dialog's onDetailClick. The private constructor leaves create()
 * as the only way in.
 */
final class ResetStatusThirdClickListener implements View.OnClickListener {
    private final RewardDialog dialog;

    private ResetStatusThirdClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RewardDialog dialog) {
        return new ResetStatusThirdClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onDetailClick(v);
    }
}
