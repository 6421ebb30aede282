/*
 * Routes the square list response into SquarePresenter.onSquareResult as the success callback for
 * getSquareList.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.square.SquareResp;

import rx.functions.Action1;

final class SquareResultCallback implements Action1 {
    private final SquarePresenter presenter;

    private SquareResultCallback(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SquarePresenter presenter) {
        return new SquareResultCallback(presenter);
    }

    @Override
    public void call(Object o) {
        // Casts the raw Action1 argument, so any other payload type throws ClassCastException.
        presenter.onSquareResult((SquareResp) o);
    }
}
