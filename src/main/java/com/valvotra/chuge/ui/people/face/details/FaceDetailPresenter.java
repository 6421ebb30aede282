/*
 * Sends the face detail screen's requests through Network.INSTANT and turns each reply into view
 * callbacks or toasts. Each request pairs a success action, which checks the reply's state string
 * in a private handler, with an error action that HttpErrorHandler builds from an optional
 * RequestCallback whose onFinish holds the failure cleanup. A reply can arrive after the view is
 * gone, so each view call first checks mvpView for null. Like and unlike share one pending flag,
 * so only one toggle request runs at a time.
 */
package com.valvotra.chuge.ui.people.face.details;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.face.FaceBoardApproveResp;
import com.valvotra.chuge.model.face.FaceCommentBody;
import com.valvotra.chuge.model.face.FaceDetails;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class FaceDetailPresenter extends BasePresenter<FaceDetailMvpView> {

    /**
     * Set when a like or unlike request is sent and cleared in both its success and error paths;
     * while it is set, further toggle calls return at once.
     */
    private boolean likePending = false;

    /**
     * 加载颜值详情
     */
    public void loadFaceDetail(final String faceId) {
        Action1<FaceDetails> success = faceDetails -> onFaceDetailLoaded(faceDetails);
        // On the error path the view also gets queryFail and the loading indicator is hidden, the
        // same as the non-success branch of the reply handler.
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.queryFail();
                    mvpView.hideLoading();
                }
            }
        });
        Network.INSTANT.getFaceDetail("request_face_detail", faceId, success, error);
    }

    /**
     * Only a state of "20000" passes the details to the view. Any other state shows the server
     * description as a toast and reports failure. The loading indicator is hidden either way.
     */
    private void onFaceDetailLoaded(FaceDetails faceDetails) {
        // 解析返回的code
        String state = faceDetails.getState();
        if (state.equals("20000")) {
            if (mvpView != null) {
                mvpView.querySuccess(faceDetails);
                mvpView.hideLoading();
            }
        } else {
            ToastUtil.showShortToast(faceDetails.getDescription());
            if (mvpView != null) {
                mvpView.queryFail();
                mvpView.hideLoading();
            }
        }
    }

    /**
     * 添加评论
     *
     * @param faceDetailCommentBody 评论内容
     */
    public void addComment(FaceCommentBody faceDetailCommentBody) {
        Action1<BaseResp> success = baseEntry -> onCommentAdded(baseEntry);
        // No callback is given, so a failed comment request brings no view update from this
        // presenter.
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(null);

        Network.INSTANT.addFaceComment("request_add_comment", faceDetailCommentBody, success, error);
    }

    void onCommentAdded(BaseResp baseEntry) {
        String s = baseEntry.getState();
        if (s.equals("20000")) {
            if (mvpView != null) mvpView.commentSuccess();
        } else {
            ToastUtil.showShortToast(baseEntry.getDescription());
        }
    }

    /**
     * 添加举报
     *
     * @param report 举报对象
     */
    public void addReport(ReportModel report) {
        // Starts the request state here; the reply handler and the error callback both end it.
        onRequestStart();
        Action1<BaseResp> success = baseEntry -> onReportAdded(baseEntry);
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                FaceDetailPresenter.this.onRequestEnd();
            }
        });

        Network.INSTANT.addReport("add_report", report, success, error);
    }

    private void onReportAdded(BaseResp baseEntry) {
        // Both branches toast the server description and end the request; they differ only in the
        // order of those two steps.
        String s = baseEntry.getState();
        if (s.equals("20058")) {
            ToastUtil.showShortToast(baseEntry.getDescription());
            onRequestEnd();
        } else {
            onRequestEnd();
            ToastUtil.showShortToast(baseEntry.getDescription());
        }
    }

    public void setFaceBoardLike(String faceId, final boolean isLike) {
        if (likePending) return;
        likePending = true;

        Action1<FaceBoardApproveResp> success = entry -> onLikeChanged(isLike, entry);
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                likePending = false;
            }
        });

        if (isLike) {
            Network.INSTANT.addLikeFaceBoard("addLikeFaceBoard", faceId, success, error);
        } else {
            Network.INSTANT.deleteLikeFaceBoard("deleteLikeFaceBoard", faceId, success, error);
        }
    }

    /**
     * Clears the pending flag first, so a rejected reply still allows another toggle. On success
     * the view gets the requested like state and the liker heads from the reply.
     */
    private void onLikeChanged(boolean isLike, FaceBoardApproveResp resp) {
        likePending = false;

        if (resp.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.approveFaceChange(isLike, resp.getFaceLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
