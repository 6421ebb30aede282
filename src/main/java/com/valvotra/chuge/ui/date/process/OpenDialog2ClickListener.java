package com.valvotra.chuge.ui.date.process;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. Each click goes to
 * DateProcessActivity.onOpenDialog2Confirm.
 */
final class OpenDialog2ClickListener implements DialogInterface.OnClickListener {
    private static final OpenDialog2ClickListener INSTANCE = new OpenDialog2ClickListener();

    private OpenDialog2ClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DateProcessActivity.onOpenDialog2Confirm(dialog, which);
    }
}
