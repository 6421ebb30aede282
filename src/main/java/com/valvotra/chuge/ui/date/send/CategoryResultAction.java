/*
 * Action1 bridge for the network category request: the emitted value is cast to DateCategoryResult
 * and passed to DatePushPresenter.handleCategoryResult, which checks its state before using or
 * caching it.
 */
package com.valvotra.chuge.ui.date.send;

import com.valvotra.chuge.model.date.DateCategoryResult;

import rx.functions.Action1;

final class CategoryResultAction implements Action1 {
    private final DatePushPresenter presenter;

    private CategoryResultAction(DatePushPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DatePushPresenter presenter) {
        return new CategoryResultAction(presenter);
    }

    public void call(Object result) {
        presenter.handleCategoryResult((DateCategoryResult) result);
    }
}
