/*
 * Forwards the server's reply to the photo submit request to the presenter's handleSubmitResult;
 * GalleryPresenter.submitPhotos creates one per request through the of factory.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.BaseResp;

import rx.functions.Action1;

final class SubmitResultCallback implements Action1<BaseResp> {
    private final GalleryPresenter presenter;

    private SubmitResultCallback(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<BaseResp> of(GalleryPresenter presenter) {
        return new SubmitResultCallback(presenter);
    }

    @Override
    public void call(BaseResp baseResp) {
        presenter.handleSubmitResult(baseResp);
    }
}
