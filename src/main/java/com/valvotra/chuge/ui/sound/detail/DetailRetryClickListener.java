/*
 * Forwards each dialog button click, with the dialog and which-button index, to
 * SoundDetailActivity.onRetryConfirm. The private constructor leaves create as the only way to
 * build one.
 */
package com.valvotra.chuge.ui.sound.detail;

import android.content.DialogInterface;

final class DetailRetryClickListener implements DialogInterface.OnClickListener
{
    private final SoundDetailActivity activity;

    private DetailRetryClickListener(SoundDetailActivity activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SoundDetailActivity activity)
    {
        return new DetailRetryClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.onRetryConfirm(dialog,which);
    }
}
