/*
 * Dialog button listener that passes each click, with the dialog and which-button index untouched,
 * to SoundDetailActivity2.onRetryCancel. The static create factory returns it typed only as
 * DialogInterface.OnClickListener.
 */
package com.valvotra.chuge.ui.sound.detail;

import android.content.DialogInterface;

final class DetailActivity2RetryOptionListener implements DialogInterface.OnClickListener
{
    private final SoundDetailActivity2 activity;

    private DetailActivity2RetryOptionListener(SoundDetailActivity2 activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SoundDetailActivity2 activity)
    {
        return new DetailActivity2RetryOptionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.onRetryCancel(dialog,which);
    }
}
