/*
 * Error callback for the image-preparation stream in DatePushPresenter.uploadImages: casts the
 * emission to Throwable and passes it to onImageUploadFailed, which logs and hides loading.
 */
package com.valvotra.chuge.ui.date.send;

import rx.functions.Action1;

final class UploadErrorAction implements Action1 {
    private final DatePushPresenter presenter;

    private UploadErrorAction(DatePushPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DatePushPresenter presenter) {
        return new UploadErrorAction(presenter);
    }

    public void call(Object throwable) {
        presenter.onImageUploadFailed((Throwable) throwable);
    }
}
