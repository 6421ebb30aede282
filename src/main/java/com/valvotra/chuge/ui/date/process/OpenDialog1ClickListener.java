package com.valvotra.chuge.ui.date.process;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. Each click goes to
 * DateProcessActivity.onOpenDialog1Confirm.
 */
final class OpenDialog1ClickListener implements DialogInterface.OnClickListener {
    private static final OpenDialog1ClickListener INSTANCE = new OpenDialog1ClickListener();

    private OpenDialog1ClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DateProcessActivity.onOpenDialog1Confirm(dialog, which);
    }
}
