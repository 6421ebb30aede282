/*
 * Adapts GalleryPresenter.compressImages into an RxJava map function that turns a list of image
 * paths into files; getInstance returns one shared, stateless instance.
 */
package com.valvotra.chuge.ui.people.detail;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Func1;

final class FileListMapper implements Func1<ArrayList<String>, File[]> {
    private static final FileListMapper INSTANCE = new FileListMapper();

    private FileListMapper() {
    }

    public static Func1<ArrayList<String>, File[]> getInstance() {
        return INSTANCE;
    }

    @Override
    public File[] call(ArrayList<String> path) {
        return GalleryPresenter.compressImages(path);
    }
}
