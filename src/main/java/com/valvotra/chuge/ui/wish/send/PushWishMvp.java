/*
 * Declares the callbacks PushWishPresenter uses to report publish success and hot-wish results.
 */
package com.valvotra.chuge.ui.wish.send;

import com.valvotra.chuge.ui.BaseMvpView;

import java.util.List;

public interface PushWishMvp extends BaseMvpView {
    void pushSuccess(String wishId);

    void getHotWishSuccess(List<String> contents);

    void getHotWishFail();
}
