/*
 * Sends each touch event on a view to the activity's onContentTouch and returns its result, so the
 * activity decides whether the event is consumed.
 */
package com.valvotra.chuge.ui.date.detail;

import android.view.MotionEvent;
import android.view.View;

final class InitViewTouchListener implements View.OnTouchListener {

  private final DateDetailActivity activity;

  private InitViewTouchListener(DateDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(DateDetailActivity activity) {
    return new InitViewTouchListener(activity);
  }

  /**
   * A true result tells Android that this listener consumed the event.
   */
  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    return activity.onContentTouch(view, motionEvent);
  }
}
