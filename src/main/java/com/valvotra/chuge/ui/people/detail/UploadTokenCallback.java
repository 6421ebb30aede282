/*
 * Hands the token returned by the upload-token request to the presenter's handleToken, which
 * starts the upload or reports failure; loadUploadToken creates one per request.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.UploadToken;

import rx.functions.Action1;

final class UploadTokenCallback implements Action1<UploadToken> {
    private final GalleryPresenter presenter;

    private UploadTokenCallback(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<UploadToken> of(GalleryPresenter presenter) {
        return new UploadTokenCallback(presenter);
    }

    @Override
    public void call(UploadToken uploadToken) {
        presenter.handleToken(uploadToken);
    }
}
