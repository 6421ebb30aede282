/*
 * Rx error callback that forwards each Throwable to the owning SendComplainPresenter's
 * onImageError, holding that presenter for its whole lifetime.
 */
package com.valvotra.chuge.ui.complain;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {
  private final SendComplainPresenter owner;

  private ErrorAction(SendComplainPresenter owner) {
    this.owner = owner;
  }

  public static Action1<Throwable> create(SendComplainPresenter owner) {
    return new ErrorAction(owner);
  }

  @Override
  public void call(Throwable throwable) {
    owner.onImageError(throwable);
  }
}
