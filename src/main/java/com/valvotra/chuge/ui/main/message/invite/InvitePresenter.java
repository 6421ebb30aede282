/*
 * Posts a new private date to the server and reports the outcome. createPrivateDate sends the
 * body, and handleCreateResult passes state "20032" results to the view or shows a toast
 * otherwise. Network errors go to HttpErrorHandler.
 */
package com.valvotra.chuge.ui.main.message.invite;

import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.PrivateDateBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

/**
 * 发布约会的数据层
 */

public class InvitePresenter extends BasePresenter<InviteMvp> {

    /**
     * 创建发布约会
     *
     * @param body 发布约会的Body实体
     */
    public void createPrivateDate(PrivateDateBody body) {
        Action1<CreateDateResult> onNext = model -> handleCreateResult(model);

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.createPrivateDate("CreatePrivateDate", body, onNext, onError);
    }

    /**
     * 处理发布约会的返回结果
     *
     * @param model 发布约会的返回实体
     */
    private void handleCreateResult(CreateDateResult model) {
        if (model.getState().equals("20032")) {
            // The view may have been detached before the response arrived; in that case the
            // success is dropped.
            if (mView != null) {
                mView.pushDateSuccess(model);
            }
        } else {
            ToastUtil.showShortToast(model.getDescription());
        }
    }

}
