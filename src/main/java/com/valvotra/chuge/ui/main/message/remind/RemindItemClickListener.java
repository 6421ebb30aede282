/*
 * Binds one notice bean to a click handler: each instance remembers the adapter and the bean it
 * was built for, and a click passes that bean plus the clicked view to the adapter's
 * onRemindClick.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.view.View;

import com.valvotra.chuge.model.push.UserNoticeList;

final class RemindItemClickListener implements View.OnClickListener {
  private final RemindAdapter adapter;
  private final UserNoticeList.UserNoticeBean bean;

  private RemindItemClickListener(RemindAdapter adapter, UserNoticeList.UserNoticeBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override public void onClick(View view) {
    adapter.onRemindClick(bean,view);
  }

  public static View.OnClickListener create(RemindAdapter adapter,
      UserNoticeList.UserNoticeBean bean) {
    return new RemindItemClickListener(adapter,bean);
  }
}
