/*
 * Finishes the remark-name flow after the IM contact remark succeeds: onSuccess posts a RemarkBody
 * to the server. A server state of "20000" tells the presenter's view the remark succeeded, and
 * any other state is toasted. An IM error, or a network failure routed through
 * RemarkNameErrorHandler, calls setRemarkNameFailed instead.
 */
package com.valvotra.chuge.ui.people.detail;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.people.RemarkBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

class RemarkNameCallback implements IWxCallback {
    /**
     * Kept only to reach the presenter's mView from these callbacks.
     */
    final PersonalPresenter presenter;
    final String remarkName;
    final String userId;

    RemarkNameCallback(PersonalPresenter presenter, String remarkName, String userId) {
        this.presenter = presenter;
        this.remarkName = remarkName;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object... results) {
        Action1<BaseResp> action = this::onRemarkNameResult;
        // The error handler gets a reference back to this callback, so it can reach the same
        // presenter.
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(new RemarkNameErrorHandler(this));
        RemarkBody body = new RemarkBody();
        body.setRemarkName(remarkName);
        body.setUserId(userId);
        Network.INSTANT.setRemarkName("request_set_remark_name", body, action, errorHandler);
    }

    final void onRemarkNameResult(BaseResp data) {
        if (data.getState().equals("20000")) {
            if (presenter.mView != null) { presenter.mView.setRemarkNameSuccess(); }
        } else {
            ToastUtil.showShortToast(data.getDescription());
        }
    }

    @Override
    public void onError(int code, String info) {
        if (presenter.mView != null) { presenter.mView.setRemarkNameFailed(); }
    }

    @Override
    public void onProgress(int progress) {
    }

}
