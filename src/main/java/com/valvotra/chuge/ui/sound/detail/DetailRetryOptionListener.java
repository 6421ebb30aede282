/*
 * Forwards each dialog button click, with the dialog and which-button index, to
 * SoundDetailActivity.onRetryCancel, so the cancel logic stays in the activity. Instances come
 * only from the static create factory.
 */
package com.valvotra.chuge.ui.sound.detail;

import android.content.DialogInterface;

final class DetailRetryOptionListener implements DialogInterface.OnClickListener
{
    private final SoundDetailActivity activity;

    private DetailRetryOptionListener(SoundDetailActivity activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SoundDetailActivity activity)
    {
        return new DetailRetryOptionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.onRetryCancel(dialog,which);
    }
}
