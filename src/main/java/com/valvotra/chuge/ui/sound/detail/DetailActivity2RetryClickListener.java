/*
 * Dialog button listener that forwards every click, with its dialog and which-button index
 * unchanged, to SoundDetailActivity2.onRetryConfirm. Because the constructor is private, create is
 * the only way to get one, typed as DialogInterface.OnClickListener.
 */
package com.valvotra.chuge.ui.sound.detail;

import android.content.DialogInterface;

final class DetailActivity2RetryClickListener implements DialogInterface.OnClickListener
{
    private final SoundDetailActivity2 activity;

    private DetailActivity2RetryClickListener(SoundDetailActivity2 activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SoundDetailActivity2 activity)
    {
        return new DetailActivity2RetryClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.onRetryConfirm(dialog,which);
    }
}
