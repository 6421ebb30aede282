/*
 * Success callback for the image-preparation stream: it holds the upload token captured when the
 * stream was built and hands it, together with the emitted File array, to
 * DatePushPresenter.uploadToQiniu.
 */
package com.valvotra.chuge.ui.date.send;

import com.valvotra.chuge.model.UploadToken;

import java.io.File;

import rx.functions.Action1;

final class UploadTokenAction implements Action1 {
    private final DatePushPresenter presenter;
    /**
     * Fixed at creation, so the upload uses the token that started this stream even if a newer one
     * is stored later.
     */
    private final UploadToken newUploadToken;

    private UploadTokenAction(DatePushPresenter presenter, UploadToken newUploadToken) {
        this.presenter = presenter;
        this.newUploadToken = newUploadToken;
    }

    public static Action1 create(DatePushPresenter presenter, UploadToken newUploadToken) {
        return new UploadTokenAction(presenter, newUploadToken);
    }

    public void call(Object files) {
        presenter.uploadToQiniu(newUploadToken, (File[]) files);
    }
}
