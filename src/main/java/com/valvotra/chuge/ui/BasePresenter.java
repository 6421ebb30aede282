package com.valvotra.chuge.ui;

/**
 * Base of every presenter. The attached view is reachable as mvpView, view or mView (the names
 * the presenters use); all three are set on attach and cleared on detach.
 */
public class BasePresenter<V extends BaseMvpView> {
    public V mvpView;
    public V view;
    public V mView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        this.view = mvpView;
        this.mView = mvpView;
    }

    public void detachView() {
        mvpView = null;
        view = null;
        mView = null;
    }

    public void showLoading() {
        if (mvpView != null) mvpView.showLoading();
    }

    public void hideLoading() {
        if (mvpView != null) mvpView.hideLoading();
    }

    /**
     * Hooks run when a request starts: each shows the view's loading state.
     */
    public void onRequestStart() {
        showLoading();
    }

    public void prepareRequest() {
        showLoading();
    }

    public void subInactive() {
        showLoading();
    }

    public void cancelRequests() {
        showLoading();
    }

    /**
     * Hooks run when a request ends or fails: each hides the view's loading state.
     */
    public void onRequestEnd() {
        hideLoading();
    }

    public void onRequestFailed() {
        hideLoading();
    }
}
