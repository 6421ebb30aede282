package com.valvotra.chuge.ui;

import android.content.Context;

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter) pattern must
 * implement. Generally this interface will be extended by a more specific interface that then usually
 * will be implemented by an Activity, Fragment or a View.
 */
public interface BaseMvpView {

    /**
     * Get the Android Context instance.
     *
     * @return Android {@link Context}.
     */
    Context getContext();

    /**
     * A fragment view already gets getContext() from Fragment, but an activity view must declare
     * it.
     */
    void showLoading();

    void hideLoading();
}
