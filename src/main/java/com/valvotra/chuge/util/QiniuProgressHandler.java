/*
 * Adapts the Qiniu upload-progress callback to QiniuHelper, passing each key and its completed
 * fraction to onUploadProgress with no buffering or throttling.
 */
package com.valvotra.chuge.util;

import com.qiniu.android.storage.UpProgressHandler;

final class QiniuProgressHandler implements UpProgressHandler {
    private final QiniuHelper helper;

    private QiniuProgressHandler(QiniuHelper helper) {
        this.helper = helper;
    }

    public static UpProgressHandler create(QiniuHelper helper) {
        return new QiniuProgressHandler(helper);
    }

    @Override
    public void progress(String key, double percent) {
        helper.onUploadProgress(key, percent);
    }
}
