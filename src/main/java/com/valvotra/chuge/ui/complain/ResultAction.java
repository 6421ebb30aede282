/*
 * Rx success callback that hands each BaseResp to the owning SendComplainPresenter's
 * handleSendResult; instances come only from create, since the constructor is private.
 */
package com.valvotra.chuge.ui.complain;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class ResultAction implements Action1<BaseResp> {
  private final SendComplainPresenter owner;

  private ResultAction(SendComplainPresenter owner) {
    this.owner = owner;
  }

  public static Action1<BaseResp> create(SendComplainPresenter owner) {
    return new ResultAction(owner);
  }

  @Override
  public void call(BaseResp baseResp) {
    owner.handleSendResult(baseResp);
  }
}
