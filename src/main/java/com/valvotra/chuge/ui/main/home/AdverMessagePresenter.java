/*
 * Requests advertisement data of a given type over the network and routes the reply to the home
 * view. loadAdverMessage builds the success and error callbacks and a one-entry parameter map.
 * handleAdverMessage then either hands the message to the view or toasts its description and
 * reports failure.
 */
package com.valvotra.chuge.ui.main.home;

import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.date.DatePresenter;
import com.valvotra.chuge.util.ToastUtil;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 获取广告信息
 */

public class AdverMessagePresenter extends DatePresenter<HomeMvpView> {

    public void loadAdverMessage(String type) {
        prepareRequest();
        Action1<AdverMessage> onNext = new Action1<AdverMessage>() {
            @Override
            public void call(AdverMessage message) {
                handleAdverMessage(message);
            }
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // The request is tagged "getAdverMessage", and each reply reaches handleAdverMessage
        // through onNext.
        Network.INSTANT.getAdverMessage("getAdverMessage", params, onNext, onError);
    }

    private void handleAdverMessage(AdverMessage message) {
        // Only this one state passes the message on; any other state shows the message's
        // description and reports failure, and only while a view is attached.
        if (message.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.updateAdverMessage(message);
            }
        } else {
            if (mvpView != null) {
                ToastUtil.showShortToast(message.getDescription());
                onRequestFailed();
            }
        }
    }
}
