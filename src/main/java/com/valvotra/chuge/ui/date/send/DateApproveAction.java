/*
 * Success callback for the upload-token request started in DatePushPresenter.submitDate: casts the
 * emission to UploadToken and passes it to handleUploadToken, which decides whether the image
 * upload begins.
 */
package com.valvotra.chuge.ui.date.send;

import com.valvotra.chuge.model.UploadToken;

import rx.functions.Action1;

final class DateApproveAction implements Action1 {
    private final DatePushPresenter presenter;

    private DateApproveAction(DatePushPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DatePushPresenter presenter) {
        return new DateApproveAction(presenter);
    }

    public void call(Object result) {
        presenter.handleUploadToken((UploadToken) result);
    }
}
