/*
 * Rx success callback that passes each loaded ComplainProcess to
 * ComplainDetailPresenter.handleProcess; create returns a raw Action1, which the presenter assigns
 * to an Action1 of ComplainProcess.
 */
package com.valvotra.chuge.ui.complain.detail;

import com.valvotra.chuge.model.complain.ComplainProcess;

import rx.functions.Action1;

final class ComplainProcessAction implements Action1<ComplainProcess> {
  private final ComplainDetailPresenter presenter;

  private ComplainProcessAction(ComplainDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ComplainDetailPresenter presenter) {
    return new ComplainProcessAction(presenter);
  }

  @Override
  public void call(ComplainProcess process) {
    presenter.handleProcess(process);
  }
}
