/*
 * Forwards an advertisement message result to SquarePresenter.onAdverMessageResult, serving as the
 * Action1 success callback that create builds.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.adver.AdverMessage;

import rx.functions.Action1;

final class AdverMessageCallback implements Action1 {

    private final SquarePresenter presenter;

    private AdverMessageCallback(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SquarePresenter presenter) {
        return new AdverMessageCallback(presenter);
    }

    @Override
    public void call(Object o) {
        // Action1 is raw and hands over an Object, so a payload that is not an AdverMessage throws
        // ClassCastException.
        presenter.onAdverMessageResult((AdverMessage) o);
    }
}
