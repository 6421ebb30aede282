/*
 * Adapts an RxJava success callback to FaceBoardPresenter: each emitted object is cast to
 * FaceBoardResp and passed to onFaceBoardResult, and any other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import com.valvotra.chuge.model.face.FaceBoardResp;

import rx.functions.Action1;

final class BoardCallback implements Action1 {

  private final FaceBoardPresenter target;

  private BoardCallback(FaceBoardPresenter target) {
    this.target = target;
  }

  public static Action1 create(FaceBoardPresenter target) {
    return new BoardCallback(target);
  }

  @Override
  public void call(Object result) {
    target.onFaceBoardResult((FaceBoardResp) result);
  }
}
