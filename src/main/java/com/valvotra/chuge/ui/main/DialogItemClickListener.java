/*
 * Forwards a click to the dialog's onDialogItemClick with the clicked view unchanged; instances
 * come only from create, since the constructor is private.
 */
package com.valvotra.chuge.ui.main;

import android.view.View;

final class DialogItemClickListener implements View.OnClickListener {
    private final SimpleFilterDialog dialog;

    private DialogItemClickListener(SimpleFilterDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SimpleFilterDialog dialog) {
        return new DialogItemClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onDialogItemClick(v);
    }
}
