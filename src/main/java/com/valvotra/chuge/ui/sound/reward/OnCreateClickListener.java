package com.valvotra.chuge.ui.sound.reward;

import android.view.View;

/**
 * Forwards a click to the dialog's onCancelClick. The private constructor leaves create() as the
 * only way in.
 */
final class OnCreateClickListener implements View.OnClickListener {
    private final RewardDialog dialog;

    private OnCreateClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(RewardDialog dialog) {
        return new OnCreateClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelClick(v);
    }
}
