/*
 * Creates the presenter through initPresenter right after super.onCreate and attaches this
 * activity as its view, so subclasses must implement V. onDestroy detaches it before the base
 * teardown.
 */
package com.valvotra.chuge.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class ThemeMvpActivity<V extends BaseMvpView, T extends BasePresenter<V>> extends ThemeActivity {
    public T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        presenter.attachView((V) this);
    }

    public abstract T initPresenter();

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
