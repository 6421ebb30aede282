/*
 * Adapts an RxJava success callback to FaceBoardPresenter: it captures an index and an enabled
 * flag at creation and, when the approve response arrives, hands all three to onApproveResult.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import com.valvotra.chuge.model.face.FaceBoardApproveResp;

import rx.functions.Action1;

final class ApproveCallback implements Action1 {

  private final FaceBoardPresenter target;
  private final int index;
  private final boolean enabled;

  private ApproveCallback(FaceBoardPresenter target,int index, boolean enabled) {
    this.target = target;
    this.index = index;
    this.enabled = enabled;
  }

  public static Action1 create(FaceBoardPresenter target,int index,boolean enabled) {
    return new ApproveCallback(target,index, enabled);
  }

  @Override
  public void call(Object result) {
    // Any result that is not a FaceBoardApproveResp throws ClassCastException here.
    target.onApproveResult(index,enabled, (FaceBoardApproveResp) result);
  }
}
