package com.valvotra.chuge.ui.date;

import android.view.View;

/**
 * Forwards every click on its view to DialogNotice.onYesButtonClick. It keeps a reference to
 * the notice.
 */
final class DialogNoticeFirstClickListener implements View.OnClickListener {
  private final DialogNotice notice;

  private DialogNoticeFirstClickListener(DialogNotice notice) {
    this.notice = notice;
  }

  public static View.OnClickListener create(DialogNotice notice) {
    return new DialogNoticeFirstClickListener(notice);
  }

  @Override 
  public void onClick(View view) {
    notice.onYesButtonClick(view);
  }
}
