/*
 * Activity base for the MVP views: onCreate gets the presenter from the subclass's initPresenter
 * and attaches this activity as the view, and onDestroy detaches it; the subclass must implement V
 * for the cast to hold.
 */
package com.valvotra.chuge.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseMvpActivity<V extends BaseMvpView, T extends BasePresenter<V>> extends BaseActivity {
    public abstract T initPresenter();
    public T presenter;;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=initPresenter();
        presenter.attachView((V) this);
    }
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
