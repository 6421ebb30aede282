/*
 * Runs the face board requests for an attached FaceBoardMvp view: it fetches board pages and
 * toggles likes through Network.INSTANT, then reports the results to the view. A response whose
 * state is the string 20000 goes to the view as a success. Any other state shows its description
 * in a toast, and for board queries it also calls updateFaceBoardFail. Each view call is guarded
 * by a null check, so results that arrive after the view has detached are dropped. likePending
 * lets only one like request run at a time.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import com.valvotra.chuge.model.face.FaceBoardApproveResp;
import com.valvotra.chuge.model.face.FaceBoardQueryParam;
import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.model.face.FaceBoardScoreQueryParam;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class FaceBoardPresenter extends BasePresenter<FaceBoardMvp> {
    /**
     * Set when a like request starts and cleared by onApproveResult or by the error handler's
     * onFinish. While it is set, toggleLike ignores calls, so a second quick tap is dropped.
     */
    private boolean likePending = false;

    public void queryFaceBoard(FaceBoardQueryParam queryParam) {

        Action1<FaceBoardResp> onNext = new Action1<FaceBoardResp>() {
            @Override
            public void call(FaceBoardResp o) {
                onFaceBoardResult(o);
            }
        };

        // Transport errors go through the shared HTTP error handler, whose finish callback also
        // reports the failure to the view.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback()
        {
            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.updateFaceBoardFail();
                }
            }
        });

        Network.INSTANT.getFaceBoard("getFaceBoard", queryParam, onNext, onError);
    }

    /* package */ final void onFaceBoardResult(FaceBoardResp result) {
        if (result.getState().equals("20000")) {
            if (view != null) {
                view.updateFaceBoardSuccess(result);
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
            if (view != null) {
                view.updateFaceBoardFail();
            }
        }
    }

    public void toggleLike(int position, String faceId, boolean isLike) {
        if (!likePending) {
            likePending = true;
            // ApproveCallback builds the success handler from this presenter, the row position and
            // the requested state.
            Action1<FaceBoardApproveResp> onNext = ApproveCallback.create(this, position, isLike);

            Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    likePending = false;
                }
            });

            // isLike chooses between adding and removing the like on faceId.
            if (isLike) {
                Network.INSTANT.addLikeFaceBoard("addLikeFaceBoard", faceId, onNext, onError);
            } else {
                Network.INSTANT.deleteLikeFaceBoard("deleteLikeFaceBoard", faceId, onNext, onError);
            }
        }
    }
    void onApproveResult(int position,boolean isLike,FaceBoardApproveResp result){
        // The flag is cleared before the state check, so a rejected request does not block later
        // toggles. On success the view gets the position, the new state and the returned like
        // heads.
        likePending = false;
        if (result.getState().equals("20000")) {

            if(view != null){
                view.approveFaceChange(position,isLike,result.getFaceLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
        }
    }






    /////////////////////////////////旧接口代码/////////////////////////////////////////////////////

    public void queryOldFaceBoard(FaceBoardScoreQueryParam queryParam) {

        // BoardCallback delivers the results; failures go through the same error path as
        // queryFaceBoard.
        Action1<FaceBoardResp> onNext = BoardCallback.create(this);

        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback()
        {
            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.updateFaceBoardFail();
                }
            }
        });

        Network.INSTANT.getOldFaceBoard("getFaceBoard", queryParam, onNext, onError);
    }

    private void handleFaceBoardResult(FaceBoardResp result) {
        if (result.getState().equals("20000")) {
            if (view != null) {
                view.updateFaceBoardSuccess(result);
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
            if (view != null) {
                view.updateFaceBoardFail();
            }
        }
    }

}
