/*
 * Runs the network actions of a single dynamic's detail screen: loading the detail, liking and
 * unliking, commenting, deleting and reporting. Each public method builds a success action and an
 * error action and hands both to Network.INSTANT under its own request tag. Each success action
 * goes to a private handler that compares the response state with one expected code. On a match
 * the handler updates the attached view; otherwise it toasts the server's description. Every view
 * call is guarded by a null check on mvpView, and the detail, delete and report requests pair
 * showLoading with a hideLoading on each outcome.
 */
package com.valvotra.chuge.ui.dynamic.detail;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.dynamic.DyRespComment;
import com.valvotra.chuge.model.dynamic.DynamicApproveResp;
import com.valvotra.chuge.model.dynamic.DynamicDetailResp;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import java.util.HashMap;

import rx.functions.Action1;

public class DynamicDetailPresenter extends BasePresenter<DynamicDetailMvpView> {
    public DynamicDetailPresenter() {}

    /**
     * Shows the loader before the request. A successful response is handled by handleDetailResult.
     * A network error runs onFinish, which marks the detail as failed and hides the loader, but
     * only while a view is attached.
     */
    public void loadDetail(String dynamicId) {
        this.showLoading();
        Action1<DynamicDetailResp> onNext = (dynamicDetailResp) -> {
            handleDetailResult(dynamicDetailResp);
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.updateDetailFail();
                    mvpView.hideLoading();
                }
            }
        });
        Network.INSTANT.getDynamicDetail("request_dynamic_detail", dynamicId, onNext, onError);
    }

    private void handleDetailResult(DynamicDetailResp resp) {
        // Only state "20036" counts as a loaded detail; any other state toasts the description and
        // reports failure, so each response gives the view exactly one of updateDetailInfo or
        // updateDetailFail.
        if (resp.getState().equals("20036")) {
            if (mvpView != null) {
                mvpView.updateDetailInfo(resp.getDynamicDetail());
            }
            hideLoading();
        } else {
            ToastUtil.showShortToast(resp.getDescription());
            if (mvpView != null) {
                mvpView.updateDetailFail();
                mvpView.hideLoading();
            }
        }
    }

    public void putLike(DynamicLike like) {
        Action1<DynamicApproveResp> onNext = resp -> {
            handleLikeResult(resp);
        };
        // With a null callback, a failed like request goes only through the shared error handling,
        // and the view's like state is left as it was.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.putDynamicLike("request_put_dynamicLike", like, onNext, onError);
    }

    private void handleLikeResult(DynamicApproveResp resp) {
        // Only "20028" applies the like, passing true and the returned liker heads so the view can
        // redraw them; any other state just toasts.
        if (resp.getState().equals("20028")) {
            if (mvpView != null) {
                mvpView.likeChange(true, resp.getDynamicLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void deleteLike(DynamicLike like) {
        Action1<DynamicApproveResp> onNext = resp -> {
            handleUnlikeResult(resp);
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.deleteDynamicLike("request_delete_dynamicLike", like, onNext, onError);
    }

    private void handleUnlikeResult(DynamicApproveResp resp) {
        // Mirrors handleLikeResult: "20030" turns the like off and passes the updated liker heads.
        if (resp.getState().equals("20030")) {
            if (mvpView != null) {
                mvpView.likeChange(false, resp.getDynamicLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void addComment(DyRespComment dyRespComment) {
        Action1<BaseResp> onNext = resp -> {
            handleCommentResult(resp);
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.addComment("request_add_comment", dyRespComment, onNext, onError);
    }

    final void handleCommentResult(BaseResp resp) {
        // Only "20056" tells the view that the comment was posted; a rejected comment reaches the
        // user only as the toast.
        if (resp.getState().equals("20056")) {
            if (mvpView != null) {
                mvpView.commentSuccess();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void deleteDynamic(HashMap<String, Object> params) {
        this.showLoading();
        Action1<BaseResp> onNext = resp -> {
            handleDeleteResult(resp);
        };
        // Unlike loadDetail, a network error here only hides the loader and sends no failure
        // callback to the view.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.deleteDynamic("delete_dynamic", params, onNext, onError);
    }

    private void handleDeleteResult(BaseResp resp) {
        // On "20018" the view hides its loader and is told the dynamic was deleted; other states
        // toast and hide the loader through the presenter.
        if (resp.getState().equals("20018")) {
            if (mvpView != null) {
                mvpView.hideLoading();
                mvpView.deleteDynamicSuccess();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
            this.hideLoading();
        }
    }

    public void addReport(ReportModel reportModel) {
        this.showLoading();
        Action1<BaseResp> onNext = resp -> {
            handleReportResult(resp);
        };
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.addReport("add_report", reportModel, onNext, onError);
    }

    private void handleReportResult(BaseResp resp) {
        // Both branches toast the server's description and hide the loader, so the user learns the
        // outcome only from that message.
        if (resp.getState().equals("20058")) {
            ToastUtil.showShortToast(resp.getDescription());
            hideLoading();
        } else {
            hideLoading();
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
