/*
 * Routes an error from the background compression stream to the presenter's onUploadError, which
 * logs it and hides the loading state; built through the of factory.
 */
package com.valvotra.chuge.ui.people.detail;

import rx.functions.Action1;

final class UploadErrorCallback implements Action1<Throwable> {
    private final GalleryPresenter presenter;

    private UploadErrorCallback(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> of(GalleryPresenter presenter) {
        return new UploadErrorCallback(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onUploadError(throwable);
    }
}
