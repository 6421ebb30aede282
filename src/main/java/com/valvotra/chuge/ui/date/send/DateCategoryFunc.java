/*
 * Stateless singleton Func1 used as the map step in DatePushPresenter.uploadImages, turning the
 * emitted photo path list into the File array produced by compressImages.
 */
package com.valvotra.chuge.ui.date.send;

import java.util.ArrayList;

import rx.functions.Func1;

final class DateCategoryFunc implements Func1 {
    private static final DateCategoryFunc INSTANCE = new DateCategoryFunc();

    private DateCategoryFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    public Object call(Object photoPaths) {
        return DatePushPresenter.compressImages((ArrayList) photoPaths);
    }
}
