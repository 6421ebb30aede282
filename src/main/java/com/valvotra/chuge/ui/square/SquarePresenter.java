/*
 * Drives the square screen. It requests the square list, advertisement messages, and like or
 * unlike actions for dates, dynamics and sounds through Network.INSTANT. Each response becomes an
 * update on the SquareMvp view or a toast. Every request passes a small Action1 class that casts
 * the payload and calls the matching on...Result method, plus an HttpErrorHandler. The three like
 * flows share one loading flag. The view is null-checked before each use.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.model.date.DateApproveResp;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.dynamic.DynamicApproveResp;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.model.sound.SoundApproveResp;
import com.valvotra.chuge.model.square.SquareReqBody;
import com.valvotra.chuge.model.square.SquareResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SquarePresenter extends BasePresenter<SquareMvp> {

    /**
     * Guards all like requests together. It is set before a like request is sent and cleared by
     * both the result handler and the error handler's onFinish. A tap while any like is pending is
     * dropped. Example: a date like and then a sound like tapped before the first reply sends only
     * the date request.
     */
    private boolean loading = false;

    /**
     * The result goes through SquareResultCallback to onSquareResult. Failures reach the onFinish
     * below, which calls updateSquareFail if a view is attached.
     */
    public void loadSquareList(SquareReqBody reqBody) {
        //noinspection unchecked
        Network.INSTANT.getSquareList("getSquareList",
                reqBody,
                SquareResultCallback.create(this),
                new HttpErrorHandler().createErrorHandler(
                        new RequestCallback() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (view != null) {
                                    view.updateSquareFail();
                                }
                            }
                        }
                ));
    }

    /**
     * "20000" is the only success state here. Any other state shows the server's description as a
     * toast, even with no view attached, and then reports failure. The state must be non-null
     * because equals is called on it.
     */
    void onSquareResult(SquareResp result) {
        if (result.getState().equals("20000")) {
            if (view != null) {
                view.updateSquareList(result);
            }
        } else {
            ToastUtil.showShortToast(result.getDescription());
            if (view != null) {
                view.updateSquareFail();
            }
        }
    }

    /**
     * Sends a put when approve is true and a delete otherwise, both with the same DateLike built
     * from isLike and the stored user id. If loading is already set, the call returns without
     * sending anything and the caller gets no signal that it was skipped.
     */
    public void requestDateLike(String parentId, int position, String isLike, boolean approve) {
        DateLike dateLike = new DateLike(isLike, SharedPreferenceUtil.getUserId());
        if (!loading) {
            loading = true;
            if (approve) {
                Network.INSTANT.putDateLike("request_put_date_like",
                        dateLike,
                        DateApproveCallback.create(this, parentId, position),
                        new HttpErrorHandler().createErrorHandler(
                                new RequestCallback() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        // Clearing the flag here as well as in onDateApproveResult
                                        // keeps a failed request from leaving loading at true,
                                        // which would block every later like.
                                        loading = false;
                                    }
                                }
                        )
                );
            } else {
                Network.INSTANT.deleteDateLike("request_delete_date_like",
                        dateLike,
                        DateApproveCallback.create(this, parentId, position),
                        new HttpErrorHandler().createErrorHandler(
                                new RequestCallback() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loading = false;
                                    }
                                }
                        )
                );
            }
        }
    }

    /**
     * Resets loading first, so another like can be sent whatever the state is. The response's
     * state, not the requested action, decides whether the item is shown as liked.
     */
    void onDateApproveResult(String parentId, int position, DateApproveResp resp) {
        loading = false;
        switch (resp.getState()) {
            case "20052"://点赞成功
                if (view != null) {
                    view.approveUpdate(parentId, position, true, resp.getDateLikeUserHeads());
                }
                break;
            case "20054"://取消点赞成功
                if (view != null) {
                    view.approveUpdate(parentId, position, false, resp.getDateLikeUserHeads());
                }
                break;
            // Any state other than the two above only shows the description as a toast, and the
            // view is left unchanged.
            default:
                ToastUtil.showShortToast(resp.getDescription());
                break;
        }
    }

    /**
     * Follows the same pattern as requestDateLike, for dynamics. approveTo and the user id form
     * the DynamicLike body, approve picks put or delete, and the shared loading flag drops the
     * call while any like request is pending.
     */
    public void requestDynamicLike(String parentId, int position, String approveTo, boolean approve) {
        DynamicLike dynamicLike = new DynamicLike(approveTo, SharedPreferenceUtil.getUserId());
        if (!loading) {
            loading = true;
            if (approve) {
                Network.INSTANT.putDynamicLike("request_put_dynamicLike",
                        dynamicLike,
                        DynamicApproveCallback.create(this, parentId, position),
                        new HttpErrorHandler().createErrorHandler(
                                new RequestCallback() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loading = false;
                                    }
                                }
                        )
                );
            } else {
                Network.INSTANT.deleteDynamicLike("request_delete_dynamicLike",
                        dynamicLike,
                        DynamicApproveCallback.create(this, parentId, position),
                        new HttpErrorHandler().createErrorHandler(
                                new RequestCallback() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loading = false;
                                    }
                                }
                        )
                );
            }
        }
    }

    /**
     * Mirrors onDateApproveResult using the dynamic states "20028" and "20030", and passes
     * getDynamicLikeUserHeads to the view.
     */
    void onDynamicApproveResult(String parentId, int position, DynamicApproveResp resp) {
        loading = false;
        switch (resp.getState()) {
            case "20028"://点赞成功
                if (view != null) {
                    view.approveUpdate(parentId, position, true, resp.getDynamicLikeUserHeads());
                }
                break;
            case "20030"://取消点赞成功
                if (view != null) {
                    view.approveUpdate(parentId, position, false, resp.getDynamicLikeUserHeads());
                }
                break;
            default:
                ToastUtil.showShortToast(resp.getDescription());
                break;
        }
    }

    /**
     * showLoading runs before the request. On a non-success state, onAdverMessageResult calls
     * hideLoading. The error handler is given a null RequestCallback, so no presenter callback is
     * supplied for network errors.
     */
    public void loadAdverMessage(String type) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        //noinspection unchecked
        Network.INSTANT.getAdverMessage("getAdverMessage",
                params,
                AdverMessageCallback.create(this),
                new HttpErrorHandler().createErrorHandler(null)
        );
    }

    /**
     * State "20000" passes the message to the view. Otherwise the toast and hideLoading happen
     * only while a view is attached.
     */
    void onAdverMessageResult(AdverMessage result) {
        if (result.getState().equals("20000")) {
            if (view != null) {
                view.updateAdverMessage(result);
            }
        } else {
            if (view != null) {
                ToastUtil.showShortToast(result.getDescription());
                hideLoading();
            }
        }
    }

    /**
     * Unlike the date and dynamic flows, this sends only audioID, with no user id. The approve
     * flag is stored in the callback because onSoundApproveResult checks the reply only for
     * "20000".
     */
    public void requestSoundApprove(String parentId, int position, String audioID, boolean approve) {
        if (!loading) {
            loading = true;
            if (approve) {
                Network.INSTANT.approveSound("APPROVE_SOUND",
                        audioID,
                        SoundApproveCallback.create(this, parentId, position, true),
                        new HttpErrorHandler().createErrorHandler(
                                new RequestCallback() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loading = false;
                                    }
                                }
                        )
                );
            } else {
                Network.INSTANT.deleteApproveSound("DELETE_APPROVE_SOUND",
                        audioID,
                        SoundApproveCallback.create(this, parentId, position, false),
                        new HttpErrorHandler().createErrorHandler(
                                new RequestCallback() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loading = false;
                                    }
                                }
                        )
                );
            }
        }
    }

    /**
     * Success is state "20000" for both approve and unapprove, so the stored approve flag decides
     * the item's liked state.
     */
    void onSoundApproveResult(String parentId, int position, boolean approve, SoundApproveResp resp) {
        loading = false;
        if (resp.getState().equals("20000")) {
            if (view != null) {
                // The loop needs a non-null list. Each ApproveKW is reduced to its photo URL.
                // Example: two entries yield a two-element list of their getPhotoURL values.
                List<ApproveKW> urlList = resp.getAudioLikeUserHeads();
                ArrayList<String> tmpList = new ArrayList<>();
                for (ApproveKW approveKW : urlList) {
                    tmpList.add(approveKW.getPhotoURL());
                }
                view.approveUpdate(parentId, position, approve, tmpList);
            }
        } else {
            // Failure only shows the description, since loading was already cleared above.
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
