/*
 * Success callback for the create-date request in DatePushPresenter.createDate: casts the emitted
 * value to CreateDateResult and passes it to handleCreateResult, which decides success by state
 * code.
 */
package com.valvotra.chuge.ui.date.send;

import com.valvotra.chuge.model.date.CreateDateResult;

import rx.functions.Action1;

final class CreateDateAction implements Action1 {
    private final DatePushPresenter presenter;

    private CreateDateAction(DatePushPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DatePushPresenter presenter) {
        return new CreateDateAction(presenter);
    }

    public void call(Object result) {
        presenter.handleCreateResult((CreateDateResult) result);
    }
}
