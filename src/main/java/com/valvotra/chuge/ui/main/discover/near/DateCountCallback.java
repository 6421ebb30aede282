/*
 * NearPresenter.loadDateCount uses this as the onNext action of its date-count request; each
 * emitted object is cast to DateCount and given to handleDateCount.
 */
package com.valvotra.chuge.ui.main.discover.near;

import com.valvotra.chuge.bean.DateCount;

import rx.functions.Action1;

final class DateCountCallback implements Action1 {

  private final NearPresenter target;

  private DateCountCallback(NearPresenter target) {
    this.target = target;
  }

  public static Action1 create(NearPresenter target) {
    return new DateCountCallback(target);
  }

  @Override
  public void call(Object result) {
    target.handleDateCount((DateCount) result);
  }
}
