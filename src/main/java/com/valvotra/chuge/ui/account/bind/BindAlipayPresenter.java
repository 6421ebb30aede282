/*
 * Drives the Alipay account binding screen. Each public method sends one request through
 * Network.INSTANT, together with a small Action1 wrapper that routes the reply back to the
 * matching on...Result method here. A reply counts as success only when its state equals "200". On
 * success the attached view is told, if there still is one; otherwise the reply's description is
 * shown as a toast. Network errors go to a handler built by HttpErrorHandler. The only state kept
 * between calls is the code delay, which grows on every successful code request.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.BindAlipayBody;
import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class BindAlipayPresenter extends BasePresenter<BindAlipayMvp> {

    /**
     * Starting delay for code requests. It is doubled before each use, so the view first receives
     * 60, then 120, then 240.
     */
    private int codeDelay = 30;

    public void getBindCode(BindAlipayBody body) {
        Action1 action = BindCodeAction.create(BindAlipayPresenter.this);
        Action1<Throwable> throwableAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getBindAccountCode("getBindAlipayCode",
                body, action, throwableAction);
    }

    final void onBindCodeResult(BaseResp resp) {
        if (resp.getState().equals("200")) {
            // mvpView is null when no view is attached. In that case the delay is not doubled
            // either.
            if (mvpView != null) {
                codeDelay *= 2;
                mvpView.getBindCodeSuccess(codeDelay);
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void bindAccount(BindAlipayBody body) {
        Action1 action = BindResultAction.create(BindAlipayPresenter.this);
        Action1<Throwable> throwableAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.bindAccount("bindAlipayAccount",
                body, action, throwableAction);
    }

    void onBindResult(BaseResp resp) {
        if (resp.getState().equals("200")) {
            if (mvpView != null) {
                mvpView.bindAccountSuccess();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void unbindAccount() {
        Action1 action = UnbindResultAction.create(BindAlipayPresenter.this);
        Action1<Throwable> throwableAction = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.unbindAccount("unbindAlipay", action, throwableAction);
    }

    void onUnbindResult(BaseResp resp) {
        if (resp.getState().equals("200")) {
            if (mvpView != null) {
                mvpView.unbindAccountSuccess();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void loadBindResult() {
        Action1 action = SearchResultAction.create(BindAlipayPresenter.this);
        // Unlike the other requests, this one gives the error handler a callback. Its onFinish
        // only defers to RequestCallback's own behaviour.
        Action1<Throwable> throwableAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        Network.INSTANT.searchBindResult("search_account_bind_result",
                action, throwableAction);
    }

    void onSearchResult(SearchBindResult result) {
        if (result.getState().equals("200")) {
            if (mvpView != null) {
                mvpView.boundAlipay(result);
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
        }
    }
}
