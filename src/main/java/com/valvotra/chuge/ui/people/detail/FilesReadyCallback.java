/*
 * Passes the file array from the compression step to the presenter's uploadImages; each instance
 * holds one presenter and is created through the of factory.
 */
package com.valvotra.chuge.ui.people.detail;

import java.io.File;

import rx.functions.Action1;

final class FilesReadyCallback implements Action1<File[]> {
    private final GalleryPresenter presenter;

    private FilesReadyCallback(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<File[]> of(GalleryPresenter presenter) {
        return new FilesReadyCallback(presenter);
    }

    @Override
    public void call(File[] files) {
        presenter.uploadImages(files);
    }
}
