/*
 * Adapts PushWishPresenter to an RxJava Action1: each emitted item is cast to HotWish and passed
 * to presenter.onHotWishes, so any other item type throws ClassCastException.
 */
package com.valvotra.chuge.ui.wish.send;

import com.valvotra.chuge.model.wish.HotWish;

import rx.functions.Action1;

/**
 * 推荐的心愿
 */

final class HotWishAction implements Action1 {
    private final PushWishPresenter presenter;

    private HotWishAction(PushWishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PushWishPresenter presenter) {
        return new HotWishAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onHotWishes((HotWish) o);
    }
}
