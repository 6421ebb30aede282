/*
 * Adapts the Qiniu upload-completion callback to QiniuHelper: the uploaded key, the response info
 * and the JSON body go unchanged to onUploadComplete.
 */
package com.valvotra.chuge.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class QiniuCompletionHandler implements UpCompletionHandler {
    private final QiniuHelper helper;

    private QiniuCompletionHandler(QiniuHelper helper) {
        this.helper = helper;
    }

    public static UpCompletionHandler create(QiniuHelper helper) {
        return new QiniuCompletionHandler(helper);
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        helper.onUploadComplete(key, info, response);
    }
}
