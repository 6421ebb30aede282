/*
 * Adapts an RxJava error callback to the activity: it keeps two lists captured at creation and,
 * when an error arrives, passes both lists plus the error, cast to Throwable, to onCacheError.
 */
package com.valvotra.chuge.ui.main.message.remind;

import java.util.List;

import rx.functions.Action1;

final class CacheRemindErrorAction implements Action1 {
  private final RemindListActivity activity;
  private final List firstList;
  private final List secondList;

  private CacheRemindErrorAction(RemindListActivity activity, List firstList, List secondList) {
    this.activity = activity;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  /**
   * The cast throws ClassCastException if the emitted object is not a Throwable.
   */
  @Override public void call(Object throwable) {
    activity.onCacheError(firstList,secondList,(java.lang.Throwable) throwable);
  }

  public static Action1 create(RemindListActivity activity, List firstList, List secondList) {
    return new CacheRemindErrorAction(activity,firstList,secondList);
  }
}
