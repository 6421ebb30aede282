/*
 * Requests one page of user notices from the network layer and reports the outcome to the attached
 * view. loadNotices builds the request body and wires a success handler plus an error handler
 * whose onFinish reports failure. handleNotices sends a state of "20000" to the success callback
 * and any other state to failure. Every view call is guarded by a null check on mvpView.
 */
package com.valvotra.chuge.ui.main.message.remind;

import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.model.push.UserNoticeListBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;

import rx.functions.Action1;

public class RemindPresenter extends BasePresenter<RemindListActivityMvpView> {
    /**
     * 获取通知列表
     */
    public void loadNotices(int pageIndex, String tag) {
        UserNoticeListBody body = new UserNoticeListBody();
        body.setPageIndex(pageIndex);
        body.setType(tag);

        Action1 onNext = result -> handleNotices((UserNoticeList) result);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.getUserNoticeListFail();
                }
            }
        });

        Network.INSTANT.getUserNoticeList("query_user_notice_list", body, onNext, onError);
    }


    private void handleNotices(UserNoticeList list) {
        if (list.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.getUserNoticeListSuccess(list);
            }
        }else{
            if (mvpView != null) {
                mvpView.getUserNoticeListFail();
            }
        }
        // Runs after either branch, so the loading indicator clears whether the page succeeded or
        // failed.
        if (mvpView != null) {
            mvpView.hideLoading();
        }
    }

}
