package com.valvotra.chuge.ui.date;

import android.view.View;

/**
 * Forwards every click on its view to DialogNotice.onCancelButtonClick. It holds the notice for
 * as long as the listener lives.
 */
final class DialogNoticeSecondClickListener implements View.OnClickListener {
    private final DialogNotice notice;

    private DialogNoticeSecondClickListener(DialogNotice notice) {
        this.notice = notice;
    }

    public static View.OnClickListener create(DialogNotice notice) {
        return new DialogNoticeSecondClickListener(notice);
    }

    @Override
    public void onClick(View view) {
        notice.onCancelButtonClick(view);
    }
}
