/*
 * Acts as the error callback of the server remark request; its onFinish tells the presenter's
 * view, if present, that setting the remark failed.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.net.RequestCallback;

class RemarkNameErrorHandler extends RequestCallback {
    final RemarkNameCallback callback;

    RemarkNameErrorHandler(RemarkNameCallback callbcak) {
        callback = callbcak;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback.presenter.mView != null) { callback.presenter.mView.setRemarkNameFailed(); }
    }
}
