/*
 * Adds a presenter lifecycle: after super.onCreate sets the layout, initPresenter creates the
 * presenter and this activity attaches as its view; onDestroy detaches it first.
 */
package com.valvotra.chuge.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class ActionBarMvpActivity<V extends BaseMvpView, T extends BasePresenter<V>> extends ActionBarActivity {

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
