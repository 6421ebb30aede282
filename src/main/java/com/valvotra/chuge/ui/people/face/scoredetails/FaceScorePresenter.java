/*
 * Loads a user's face score detail through Network.INSTANT and hands the result to the score view.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import com.valvotra.chuge.model.face.FaceScoreBoy;
import com.valvotra.chuge.model.face.FaceScoreDetail;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class FaceScorePresenter extends BasePresenter<FaceScoreMvpView> {
    public void loadFaceScore(FaceScoreBoy faceScoreBoy) {
        Action1<FaceScoreDetail> success = faceDetailScore -> onFaceScoreLoaded(faceDetailScore);
        // The failure callback lives in the error handler's onFinish and is skipped when no view
        // is attached.
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null)
                mvpView.getFail();
            }
        });

        Network.INSTANT.getFaceScoreDetail("faceScoreDetail", faceScoreBoy,
                success, error);
    }

    /**
     * A reply whose state is not "20000" only shows its description as a toast. getFail, and so
     * the retry dialog, is reached only through the error callback.
     */
    private void onFaceScoreLoaded(FaceScoreDetail faceScoreDetail) {
        if (faceScoreDetail.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.getSuccess(faceScoreDetail);
            }
        } else {
            ToastUtil.showShortToast(faceScoreDetail.getDescription());
        }
    }
}
