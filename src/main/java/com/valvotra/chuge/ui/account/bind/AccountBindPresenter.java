/*
 * Asks the server for the account's bind status. A result with state "200" goes to the attached
 * view, and any other state shows the server's description as a toast. The view may have detached
 * before the response arrives, so it is checked for null.
 */
package com.valvotra.chuge.ui.account.bind;

import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class AccountBindPresenter extends BasePresenter<AccountBindMvp> {
    public void loadBindResult() {
        // The raw Action1 casts each emitted item to SearchBindResult.
        Action1 onNext = o -> handleSearchResult((SearchBindResult) o);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        Network.INSTANT.searchBindResult("search_account_bind_result", onNext, onError);
    }

    private void handleSearchResult(SearchBindResult searchBindResult) {
        if (searchBindResult.getState().equals("200")) {
            if (view != null) {
                view.boundAlipay(searchBindResult);
            }
        } else {
            ToastUtil.showShortToast(searchBindResult.getDescription());
        }
    }
}
