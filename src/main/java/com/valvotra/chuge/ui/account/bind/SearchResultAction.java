/*
 * Adapts an untyped Action1 reply into a call to BindAlipayPresenter.onSearchResult by casting the
 * value to SearchBindResult. A value of another type throws ClassCastException.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.account.SearchBindResult;

import rx.functions.Action1;

final class SearchResultAction implements Action1 {

    private final BindAlipayPresenter presenter;

    private SearchResultAction(BindAlipayPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BindAlipayPresenter presenter) {
        return new SearchResultAction(presenter);
    }

    @Override public void call(Object result) {
        presenter.onSearchResult(((SearchBindResult) result));
    }
}
