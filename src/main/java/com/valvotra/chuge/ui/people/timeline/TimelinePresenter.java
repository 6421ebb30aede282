/*
 * Drives the timeline screen. Each public method sends one request through Network.INSTANT,
 * pairing a small callback object, which forwards the parsed response to a package-private on*
 * method here, with an error action built by HttpErrorHandler from a RequestCallback. The on*
 * methods compare the response state with a fixed string code and pass the data to mvpView on a
 * match, or toast the server description otherwise. View calls are skipped when mvpView is null,
 * but toasts and flag resets still happen. The flags likeInProgress2 and treadInProgress are set
 * before a guarded request and cleared on either the success or the error path; likeInProgress2 is
 * shared by dynamic likes and sound approvals.
 */
package com.valvotra.chuge.ui.people.timeline;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.dynamic.DynamicApproveResp;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.model.dynamic.PersonalDynamicQueryParam;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.PersonalUserQueryParam;
import com.valvotra.chuge.model.sound.SoundApproveResp;
import com.valvotra.chuge.model.sound.SoundListResp;
import com.valvotra.chuge.model.wish.NearWishResp;
import com.valvotra.chuge.model.wish.UserWishReqBody;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.date.DatePresenter;
import com.valvotra.chuge.util.QueryParamMapper;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Map;

import rx.functions.Action1;

/**
 * The mvpView field and subInactive() used throughout are inherited from DatePresenter.
 */
public class TimelinePresenter extends DatePresenter<MyListMvp> {


    /**
     * QueryParamMapper flattens the query object into a string map. A transport error reports
     * failure and hides loading, as the failure branch of onDynamicLoaded does, so both outcomes
     * end the loading state.
     */
    public void loadUserDynamic(PersonalDynamicQueryParam param) {
        // Called before the handlers are built, as in loadVisitorList; the sound, wish and
        // play-count requests skip this step.
        subInactive();

        Action1<DynamicResp> normalHandler = DynamicRespCallback.of(this);
        Action1<Throwable> errorHandler = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    // Reached through the error action, after super.onFinish keeps the base
                    // callback's behaviour.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mvpView != null) {
                            mvpView.updateDynamicFail();
                            mvpView.hideLoading();
                        }
                    }
                });

        Network.INSTANT.getUserdDynamic("request_get_user_dynamic", QueryParamMapper.toMap(param),
                normalHandler, errorHandler);
    }

    /**
     * Reached through DynamicRespCallback. Only state "20044" counts as success; any other state
     * toasts the description and reports failure. Both branches hide loading.
     */
    void onDynamicLoaded(DynamicResp dynamicResp) {
        if (dynamicResp.getState().equals("20044")) {
            if (mvpView != null) {
                mvpView.updateNearDynamic(dynamicResp);
                mvpView.hideLoading();
            }
        } else {
            ToastUtil.showShortToast(dynamicResp.getDescription());
            if (mvpView != null) {
                mvpView.updateDynamicFail();
                mvpView.hideLoading();
            }
        }
    }

    /**
     * Guards both setDynamicLike and approveSound, so while either request is pending a call to
     * either one is silently ignored. It is cleared in onDynamicLikeChanged, in
     * onSoundApproveChanged and in both of their error handlers.
     */
    private boolean likeInProgress2 = false;

    /**
     * setLike picks putDynamicLike to add the like or deleteDynamicLike to remove it.
     * DynamicLikeCallback captures position so the reply is applied to the same row.
     */
    public void setDynamicLike(final int position, DynamicLike dynamicLike, boolean setLike) {
        if (!likeInProgress2) {
            likeInProgress2 = true;
            final Action1<DynamicApproveResp> normalHandler = DynamicLikeCallback.of(this, position);

            Action1<Throwable> errorHandler = new HttpErrorHandler()
                    .createErrorHandler(new RequestCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Releases the guard after a failure; without this, no further like or
                            // approval request would ever be sent.
                            likeInProgress2 = false;
                        }
                    });
            if (setLike) {
                Network.INSTANT.putDynamicLike("request_put_dynamicLike", dynamicLike,
                        normalHandler, errorHandler);
            } else {
                Network.INSTANT.deleteDynamicLike("request_delete_dynamicLike", dynamicLike,
                        normalHandler, errorHandler);
            }
        }
    }

    /**
     * "20028" marks the row liked and "20030" marks it unliked, each passing the updated like-user
     * heads. For example, position 2 with "20030" calls likeChange(2, false, heads). Any other
     * state only toasts and leaves the row unchanged.
     */
    void onDynamicLikeChanged(int position, DynamicApproveResp likeSuccess) {
        // Cleared before the switch, so the guard is released even when the view is gone or the
        // state is unrecognised.
        likeInProgress2 = false;
        switch (likeSuccess.getState()) {
            case "20028":
                if (mvpView != null) {
                    mvpView.likeChange(position, true, likeSuccess.getDynamicLikeUserHeads());
                }
                break;
            case "20030":
                if (mvpView != null) {
                    mvpView.likeChange(position, false, likeSuccess.getDynamicLikeUserHeads());
                }
                break;
            default:
                ToastUtil.showShortToast(likeSuccess.getDescription());
                break;
        }
    }

    /**
     * Success needs state "20070" in onVisitorListLoaded. Both that method's failure branch and
     * this error handler call updateUserListFail and then hideLoading.
     */
    public void loadVisitorList(PersonalUserQueryParam param) {
        subInactive();
        Map<String, String> peopleQueryMap = QueryParamMapper.toMap(param);
        Action1<PeopleList> normalHandler = PeopleListCallback.of(this);
        Action1<Throwable> errorHandler = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mvpView != null) {
                            mvpView.updateUserListFail();
                            mvpView.hideLoading();
                        }
                    }
                });
        Network.INSTANT.getVisitorList("requestVisitorList",
                peopleQueryMap, normalHandler, errorHandler);
    }

    void onVisitorListLoaded(PeopleList peopleList) {
        if (peopleList.getState().equals("20070")) {
            if (mvpView != null) {
                mvpView.updateUserList(peopleList);
                mvpView.hideLoading();
            }
        } else {
            ToastUtil.showShortToast(peopleList.getDescription());
            if (mvpView != null) {
                mvpView.updateUserListFail();
                mvpView.hideLoading();
            }
        }
    }

    /**
     * Coordinates are passed through as strings. Failure calls updateSoundFail but makes no
     * loading call, unlike the dynamic and visitor loads.
     */
    public void loadNearSounds(String latitude, String longitude) {
        Action1<SoundListResp> normalHandler = SoundListCallback.of(this);
        Action1<Throwable> errorHandler = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mvpView != null) {
                            mvpView.updateSoundFail();
                        }
                    }
                });
        Network.INSTANT.getUserSounds("GET_NEAR_SOUNDS",
                latitude, longitude, normalHandler, errorHandler);
    }

    /**
     * "20000" is the success state here and for approvals, dislikes, play counts and wishes.
     */
    void onSoundsLoaded(SoundListResp soundListResp) {
        String state = soundListResp.getState();
        if (state.equals("20000")) {
            if (mvpView != null) {
                mvpView.updateSoundSuccess(soundListResp);
            }
        } else {
            ToastUtil.showShortToast(soundListResp.getDescription());
            if (mvpView != null) {
                mvpView.updateSoundFail();
            }
        }
    }

    /**
     * For example, approveSound(3, id, true) stores 3 and true in SoundApproveCallback and calls
     * approveSound; a "20000" reply then reaches approveSoundChange(3, true, heads). With like
     * false, the approval is deleted instead.
     */
    public void approveSound(final int index, String soundId, final boolean like) {
        if (!likeInProgress2) {
            likeInProgress2 = true;
            final Action1<SoundApproveResp> normalHandler
                    = SoundApproveCallback.of(TimelinePresenter.this, index, like);

            Action1<Throwable> errorHandler = new HttpErrorHandler()
                    .createErrorHandler(new RequestCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            likeInProgress2 = false;
                        }
                    });
            if (like) {
                Network.INSTANT.approveSound("APPROVE_SOUND", soundId,
                        normalHandler, errorHandler);
            } else {
                Network.INSTANT.deleteApproveSound("DELETE_APPROVE_SOUND", soundId,
                        normalHandler, errorHandler);
            }
        }
    }

    /**
     * like is the flag captured when the request was made, not a value read from the response.
     * Non-success states toast without a view update.
     */
    void onSoundApproveChanged(int index, boolean like, SoundApproveResp soundApproveResp) {
        likeInProgress2 = false;
        if (soundApproveResp.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.approveSoundChange(index, like, soundApproveResp.getAudioLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(soundApproveResp.getDescription());
        }
    }

    /**
     * A separate guard, so a dislike can be sent while a like or approval is still pending.
     */
    private boolean treadInProgress = false;

    /**
     * Both branches call the same treadSound endpoint and differ only in the request tag and the
     * action string: "ADD_DISLIKE" when dislike is true, "CANCEL_DISLIKE" otherwise.
     */
    public void treadSound(final int index, String soundId, final boolean dislike) {
        if (!treadInProgress) {
            treadInProgress = true;
            final Action1<SoundApproveResp> normalHandler
                    = SoundTreadCallback.of(TimelinePresenter.this, index, dislike);

            Action1<Throwable> errorHandler = new HttpErrorHandler()
                    .createErrorHandler(new RequestCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            treadInProgress = false;
                        }
                    });
            if (dislike) {
                Network.INSTANT.treadSound("TREAD_SOUND", soundId, "ADD_DISLIKE",
                        normalHandler, errorHandler);
            } else {
                Network.INSTANT.treadSound("DELETE_TREAD_SOUND", soundId, "CANCEL_DISLIKE",
                        normalHandler, errorHandler);
            }
        }
    }

    /**
     * like holds the dislike flag given to treadSound and is forwarded to treadSoundChange
     * unchanged.
     */
    void onSoundTreadChanged(int index, boolean like, SoundApproveResp soundApproveResp) {
        treadInProgress = false;
        if (soundApproveResp.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.treadSoundChange(index, like, soundApproveResp.getAudioLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(soundApproveResp.getDescription());
        }
    }

    /**
     * Reports one play of audioId. On error only super.onFinish runs, with no view update and no
     * flag change.
     */
    public void recordSoundPlay(String audioId) {
        Action1<BaseResp> normalHandler = BaseRespCallback.of(this);
        Action1<Throwable> errorHandler = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
        Network.INSTANT.putSoundPlayCount("putSoundPlayCount", audioId, normalHandler, errorHandler);
    }

    /**
     * Success notifies the view; any other state only toasts.
     */
    void onSoundListened(BaseResp baseResp) {
        if (baseResp.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.putSoundListenSuccess();
            }
        } else {
            ToastUtil.showShortToast(baseResp.getDescription());
        }
    }

    /**
     * A failure of either kind, transport error or non-"20000" state, calls updateWishFail, and
     * neither makes a loading call.
     */
    public void loadUserWish(UserWishReqBody body) {
        Action1<NearWishResp> normalHandler = NearWishCallback.of(this);
        Action1<Throwable> errorHandler = new HttpErrorHandler()
                .createErrorHandler(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mvpView != null) {
                            mvpView.updateWishFail();
                        }
                    }
                });
        Network.INSTANT.getUserWish("GET_USER_WISH", body, normalHandler, errorHandler);
    }

    void onWishLoaded(NearWishResp nearWishResp) {
        if (nearWishResp.getState().equals("20000")) {
            if (mvpView != null) {
                mvpView.updateWishSuccess(nearWishResp);
            }
        } else {
            ToastUtil.showShortToast(nearWishResp.getDescription());
            if (mvpView != null) {
                mvpView.updateWishFail();
            }
        }
    }
}
