/*
 * Sends the face-list and face-score requests and passes each reply to the attached view. A reply
 * counts as success only when its state string matches the value tested here; other states, and
 * network errors through HttpErrorHandler, go to the view's fail callbacks. Each callback checks
 * mvpView for null, so nothing is delivered once it is null.
 */
package com.valvotra.chuge.ui.people.face;

import com.valvotra.chuge.model.account.ScoreResp;
import com.valvotra.chuge.model.people.FaceScoreBody;
import com.valvotra.chuge.model.people.NearPeopleBody;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class FacePresenter extends BasePresenter<FaceMvpView> {

    /**
     * Both outcomes call hideLoading, and the success or fail callback lets the fragment clear its
     * loading flag.
     */
    public void loadFaces(NearPeopleBody nearPeopleBody) {
        onRequestStart();
        Action1 onNext = new Action1() {
            @Override
            public void call(Object o) {
                PeopleList peopleList = (PeopleList) o;
                handleFaceList(peopleList);
            }
        };

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.updateFacesFail();
                    mvpView.hideLoading();
                }

            }
        });
        Network.INSTANT.judgesFaces("GET_FACE_LIST", nearPeopleBody, onNext, onError);

    }

    private void handleFaceList(PeopleList peopleList) {
        // Any state other than "20022" shows the server's description as a toast and is treated as
        // a failure.
        if (peopleList.getState().equals("20022")) {

            if (mvpView != null) {

                mvpView.updateFaces(peopleList);
                mvpView.hideLoading();
            }

        } else {

            ToastUtil.showShortToast(peopleList.getDescription());
            if (mvpView != null) {
                mvpView.updateFacesFail();
                mvpView.hideLoading();
            }
        }
    }

    //提交打分信息

    public void scoreFace(String userId, int score) {

        Action1 onNext = new Action1() {
            @Override
            public void call(Object o) {
                ScoreResp resp = (ScoreResp) o;

                handleScoreResult(resp);

            }
        };

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView!=null) {
                    mvpView.faceScoreFail();


                }
            }
        });
        FaceScoreBody faceScoreBody = new FaceScoreBody();

        faceScoreBody.setFriendId(userId);

        faceScoreBody.setScore(score);

        Network.INSTANT.faceScore("Face_Score", faceScoreBody, onNext, onError);

    }

    private void handleScoreResult(ScoreResp resp) {
        // On "20000" the view gets the score from the reply; any other state goes to
        // faceScoreFail.
        if (resp.getState().equals("20000")) {

            if (mvpView != null) {
                mvpView.faceScoreSuccess(resp.getScore());//打分成功

            }
        } else {
            if (mvpView != null) {
                mvpView.faceScoreFail();

            }

        }

    }
}
