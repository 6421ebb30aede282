/*
 * Fetches one wish card's detail by id and tells the WishDetailMvp view whether it succeeded. A
 * reply with state "20000" goes to updateWishDetailSuccess. Any other state, or a network error,
 * ends in updateWishDetailFail, and a bad state also toasts the server's description.
 */
package com.valvotra.chuge.ui.wish.detail;

import com.valvotra.chuge.model.wish.WishDetail;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

/**
 * 获取心愿卡详情
 */
public class WishDetailPresenter extends BasePresenter<WishDetailMvp> {
    public void loadWishDetail(String wishId) {
        Action1<WishDetail> onNext = result -> handleWishDetailResult(result);
        Action1<Throwable> onNextError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null)
                    mvpView.updateWishDetailFail();
            }
        });
        Network.INSTANT.getWishDetail("GET_WISH_DETAIL", wishId, onNext, onNextError);
    }

    private void handleWishDetailResult(WishDetail result) {
        // The view is null-checked because the reply may arrive after it has detached, but the
        // toast still shows either way.
        if (result.getState().equals("20000")) {
            if (mvpView != null)
                mvpView.updateWishDetailSuccess(result);
        } else {
            if (mvpView != null)
                mvpView.updateWishDetailFail();
            ToastUtil.showShortToast(result.getDescription());
        }
    }
}
