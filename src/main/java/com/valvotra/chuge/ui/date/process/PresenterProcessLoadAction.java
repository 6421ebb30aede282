/*
 * Bridges an RxJava success callback to the presenter. The emitted value is cast to DateProcess
 * and passed to handleProcess, which checks its state before it updates the view.
 */
package com.valvotra.chuge.ui.date.process;

import com.valvotra.chuge.model.date.DateProcess;

import rx.functions.Action1;

final class PresenterProcessLoadAction implements Action1 {
    private final DateProcessPresenter presenter;

    private PresenterProcessLoadAction(DateProcessPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DateProcessPresenter presenter) {
        return new PresenterProcessLoadAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleProcess((DateProcess) o);
    }
}
