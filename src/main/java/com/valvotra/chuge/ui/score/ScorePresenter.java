/*
 * Requests the score list through Network and routes the answer to the attached ScoreMvpView. A
 * response with state "20000" counts as success; any other state toasts the server description and
 * reports failure, and network errors report failure from RequestCallback.onFinish. Every callback
 * checks mvpView for null because the view may be gone when the response arrives.
 */
package com.valvotra.chuge.ui.score;

import com.valvotra.chuge.model.face.ScoreInfo;
import com.valvotra.chuge.model.face.ScoreQueryParam;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class ScorePresenter extends BasePresenter<ScoreMvpView> {

    public void queryScoreList(ScoreQueryParam param) {
        Action1 onNext = object -> handleScoreResult((ScoreInfo) object);

        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();

                if (null != mvpView) {
                    mvpView.getFullScoreListFail();
                }
            }
        });

        Network.INSTANT.getScoreList("getScoreList", param, onNext, errorHandler);
    }

    private void handleScoreResult(ScoreInfo info) {
        // Compared as an exact string, so only "20000" is success; the toast appears only while a
        // view is attached.
        if (info.getState().equals("20000")) {
            if (null != mvpView) {
                mvpView.getFullScoreListSuccess(info);
            }
        } else {
            if (null != mvpView) {
                ToastUtil.showShortToast(info.getDescription());
                mvpView.getFullScoreListFail();
            }
        }
    }

}
