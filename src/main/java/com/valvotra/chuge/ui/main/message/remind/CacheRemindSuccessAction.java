/*
 * Adapts an RxJava success callback to the activity: it keeps two lists captured at creation and,
 * when a result arrives, passes both lists plus the result, cast to String, to onCacheLoaded.
 */
package com.valvotra.chuge.ui.main.message.remind;

import java.util.List;

import rx.functions.Action1;

final class CacheRemindSuccessAction implements Action1 {
  private final RemindListActivity activity;
  private final List firstList;
  private final List secondList;

  private CacheRemindSuccessAction(RemindListActivity activity, List firstList, List secondList) {
    this.activity = activity;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  /**
   * The cast throws ClassCastException if the emitted object is not a String.
   */
  @Override public void call(Object result) {
    activity.onCacheLoaded(firstList,secondList,(java.lang.String) result);
  }

  public static Action1 create(RemindListActivity activity, List firstList, List secondList) {
    return new CacheRemindSuccessAction(activity,firstList,secondList);
  }
}
