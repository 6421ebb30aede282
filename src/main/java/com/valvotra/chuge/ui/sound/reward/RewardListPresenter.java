/*
 * Fetches one page of reward givers and routes the outcome to the attached view. loadRewardList
 * builds a RewardListBody from the target id, page index and a one-letter type code, then sends it
 * with a success callback and an HTTP error handler. A response counts as success only when its
 * state is "20000"; any other state shows its description as a toast and reports failure, as a
 * request error also does.
 */
package com.valvotra.chuge.ui.sound.reward;

import com.valvotra.chuge.model.sound.RewardListBody;
import com.valvotra.chuge.model.sound.RewardListResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class RewardListPresenter extends BasePresenter<RewardListMvp> {

    public void loadRewardList(String targetId, @RewardListActivity.Type String type, int pageIndex) {
        Action1 callback = new Action1() {
            @Override
            public void call(Object o) {
                handleRewardList((RewardListResp) o);
            }
        };
        Action1<Throwable> errorCallback = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view may be detached before the request ends, so each callback checks it
                // before use.
                if (view != null) {
                    view.getRewardListFail();
                }
            }
        });
        RewardListBody body = new RewardListBody();
        body.setAudioId(targetId);
        body.setPageIndex(pageIndex);
        // Any type other than the two constants leaves the body's type unset.
        switch (type){
            case RewardListActivity.TYPE_AUDIO:
                body.setType("A");
                break;
            case RewardListActivity.TYPE_FACE:
                body.setType("F");
                break;
        }
        Network.INSTANT.getRewardList("GET_REWARD_LIST",body,callback,errorCallback);
    }

    private void handleRewardList(RewardListResp response){
        if (response.getState().equals("20000")) {
            if(view != null){
                view.getRewardListSuccess(response);
            }
        }else {
            ToastUtil.showShortToast(response.getDescription());
            if(view != null){
                view.getRewardListFail();
            }
        }
    }
}
