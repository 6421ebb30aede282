/*
 * Action1 bridge for the cached category load in DatePushPresenter: each emitted value is cast to
 * String and handed to handleCategoryJson for parsing.
 */
package com.valvotra.chuge.ui.date.send;

import rx.functions.Action1;

final class CategoryJsonAction implements Action1 {
    private final DatePushPresenter presenter;

    private CategoryJsonAction(DatePushPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DatePushPresenter presenter) {
        return new CategoryJsonAction(presenter);
    }

    public void call(Object result) {
        presenter.handleCategoryJson((String) result);
    }
}
