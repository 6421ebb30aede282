/*
 * Full-screen activity that creates its presenter in onCreate through initPresenter and attaches
 * itself as the view, then detaches it in onDestroy before the base teardown; subclasses must
 * implement V for that cast.
 */
package com.valvotra.chuge.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class FullScreenMvpActivity<V extends BaseMvpView, T extends BasePresenter<V>>
        extends FullScreenActivity {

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
