/*
 * Request callback handed to the people-list error handler; when the request finishes it clears
 * the stored user head photo.
 */
package com.valvotra.chuge.util;

import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

class PeopleFetchCallback extends RequestCallback {

    final ImLoginCallback imLoginCallback;

    PeopleFetchCallback(ImLoginCallback callback) {
        imLoginCallback = callback;
    }

    @Override
    public void onFinish() {
        // Runs the base finish handling before clearing the photo.
        super.onFinish();
        SharedPreferenceUtil.setUserHeadPhoto(null);
    }
}
