/*
 * Sends the network requests for dynamic lists and likes and routes each response to the attached
 * DynamicMvpView. Each load builds a success action that checks the response state, and an error
 * action whose onFinish reports failure and hides loading. Both actions check that a view is
 * attached. Like requests go one at a time through the likeInFlight flag, which is set before
 * sending and cleared by any response or by the error callback's onFinish.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import com.valvotra.chuge.model.dynamic.DynamicApproveResp;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.model.dynamic.DynamicQueryParam;
import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.model.dynamic.NearDynamicBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QueryParamMapper;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class DynamicPresenter extends BasePresenter<DynamicMvpView> {
    /**
     * True while a like or unlike request is pending; approveDynamic ignores new calls until it is
     * cleared.
     */
    private boolean likeInFlight = false;

    public DynamicPresenter() {}

    /**
     * The friend feed shows the loader itself and sends the query converted to a map, whereas the
     * near feed takes a NearDynamicBody.
     */
    public void loadFriendDynamic(DynamicQueryParam dynamicQueryParam, String operation) {
        this.showLoading();
        Action1<DynamicResp> onNext = resp -> handleFriendDynamicResult(operation, resp);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.updateFail();
                    mvpView.hideLoading();
                }
            }
        });
        Network.INSTANT.getFriendDynamic("request_friend_dynamic", QueryParamMapper.toMap(dynamicQueryParam), onNext, onError);
    }

    final void handleFriendDynamicResult(String operation, DynamicResp resp) {
        // Both "20024" and "20080" count as a list result. The result goes through
        // updateNearDynamic, the same callback the near feed uses.
        if (resp.getState().equals("20024") || resp.getState().equals("20080")) {
            if (mvpView != null) {
                mvpView.updateNearDynamic(resp, operation);
                mvpView.hideLoading();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
            if (mvpView != null) {
                mvpView.updateFail();
                mvpView.hideLoading();
            }
        }
    }


    /**
     * Unlike loadFriendDynamic, this does not call showLoading, though both result paths still
     * call hideLoading.
     */
    public void loadNearDynamic(NearDynamicBody nearDynamicBody, String operation) {
        Action1<DynamicResp> onNext = resp -> handleNearDynamicResult(operation, resp);

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.updateFail();
                    mvpView.hideLoading();
                }
            }
        });
        Network.INSTANT.getNearDynamic2("request_near_dynamic", nearDynamicBody, onNext, onError);
    }

    void handleNearDynamicResult(String operation, DynamicResp resp) {
        // Only "20024" is accepted for the near feed.
        if (resp.getState().equals("20024")) {
            if (mvpView != null) {
                mvpView.updateNearDynamic(resp, operation);
                mvpView.hideLoading();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
            if (mvpView != null) {
                mvpView.updateFail();
                mvpView.hideLoading();
            }
        }
    }

    public void approveDynamic(int position, DynamicLike like, boolean approve) {
        if (likeInFlight) {
            return;
        }
        likeInFlight = true;
        Action1<DynamicApproveResp> onNext = resp -> handleApproveResult(position, resp);

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                likeInFlight = false;
            }
        });

        // approve picks the endpoint: true puts a like and false deletes it. Both share one result
        // handler.
        if (approve) {
            Network.INSTANT.putDynamicLike("request_put_dynamicLike", like, onNext, onError);
        } else {
            Network.INSTANT.deleteDynamicLike("request_delete_dynamicLike", like, onNext, onError);
        }
    }

    void handleApproveResult(int position, DynamicApproveResp resp) {
        // The flag is cleared first, so any state, including one not listed below, lets the next
        // like action through.
        likeInFlight = false;
        // The state alone decides the direction. "20028" marks the row at position as liked and
        // "20030" as unliked, each with the returned liker heads.
        switch (resp.getState()) {
            case "20028":
                if (mvpView != null) {
                    mvpView.likeChange(position, true, resp.getDynamicLikeUserHeads());
                }
                break;

            case "20030":
                if (mvpView != null) {
                    mvpView.likeChange(position, false, resp.getDynamicLikeUserHeads());
                }
                break;
            default:
                ToastUtil.showShortToast(resp.getDescription());
                break;
        }
    }
}
