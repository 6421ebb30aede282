/*
 * NearPresenter.loadDealDate uses this as the onNext action of its deal-date request; each emitted
 * object is cast to UserDealDate and given to handleDealDate.
 */
package com.valvotra.chuge.ui.main.discover.near;

import com.valvotra.chuge.model.date.UserDealDate;

import rx.functions.Action1;

final class DealDateCallback implements Action1 {

  private final NearPresenter target;

  private DealDateCallback(NearPresenter target) {
    this.target = target;
  }

  public static Action1 create(NearPresenter target) {
    return new DealDateCallback(target);
  }

  @Override
  public void call(Object result) {
    target.handleDealDate((UserDealDate) result);
  }
}
