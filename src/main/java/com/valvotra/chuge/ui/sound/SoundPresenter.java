/*
 * Presenter that sends sound requests through Network.INSTANT and reports their results to the
 * attached view: nearby or commended sound lists, adding or removing a like, adding or cancelling
 * a dislike, and counting a play. Each request pairs a success callback, which treats a state of
 * "20000" as success and otherwise toasts the response description, with an error handler built by
 * HttpErrorHandler. Like and dislike each keep a busy flag that is set before sending and cleared
 * in both the success callback and the error handler's onFinish.
 */
package com.valvotra.chuge.ui.sound;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.sound.NearSoundBody;
import com.valvotra.chuge.model.sound.SoundApproveResp;
import com.valvotra.chuge.model.sound.SoundListResp;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class SoundPresenter<T extends SoundFunMvp> extends BasePresenter<T> {

    // Guard flags that keep a second request from being sent while one is pending
    private boolean approving = false;
    private boolean treading = false;

    /**
     * Requests the nearby sound list for the given body; a success state ends in
     * updateSoundSuccess, while a non-success state or a network error ends in updateSoundFail.
     */
    public void loadNearSounds(NearSoundBody body) {
        Action1<SoundListResp> callback = this::onNearSoundsLoaded;
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view can be null, so every callback checks it before calling back.
                if (view != null) {
                    view.updateSoundFail();
                }
            }
        });
        Network.INSTANT.getNearSounds("GET_NEAR_SOUNDS", body, callback, errorAction);
    }

    private void onNearSoundsLoaded(SoundListResp resp) {
        if (resp.getState().equals("20000")) {
            if (view != null) {
                view.updateSoundSuccess(resp);
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
            if (view != null) {
                view.updateSoundFail();
            }
        }
    }

    /**
     * Same flow as loadNearSounds against the commended-sounds endpoint; both report through the
     * same updateSoundSuccess and updateSoundFail calls.
     */
    public void loadCommendSounds(NearSoundBody body) {
        Action1<SoundListResp> callback = this::onCommendSoundsLoaded;
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.updateSoundFail();
                }
            }
        });
        Network.INSTANT.getcommendSounds("getcommendSounds", body, callback, errorAction);
    }

    private void onCommendSoundsLoaded(SoundListResp resp) {
        if (resp.getState().equals("20000")) {
            if (view != null) {
                view.updateSoundSuccess(resp);
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
            if (view != null) {
                view.updateSoundFail();
            }
        }
    }

    /**
     * Calls made while a like request is pending are dropped with no feedback. True sends
     * approveSound, false sends deleteApproveSound; the position is captured in the callback so
     * the result is reported for the row that started it.
     */
    public void setSoundApprove(int position, String soundId, boolean approve) {
        if (!approving) {
            approving = true;
            Action1<SoundApproveResp> callback = resp -> onApproveChanged(position, approve, resp);
            Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clearing the flag here covers failed requests; without it one network error
                    // would block every later like change.
                    approving = false;
                }
            });
            if (approve) {
                Network.INSTANT.approveSound("APPROVE_SOUND", soundId, callback, errorAction);
            } else {
                Network.INSTANT.deleteApproveSound("DELETE_APPROVE_SOUND", soundId, callback, errorAction);
            }
        }
    }

    private void onApproveChanged(int position, boolean approve, SoundApproveResp resp) {
        // Cleared before the state check, so a rejected request still lets the user try again.
        approving = false;
        if (resp.getState().equals("20000")) {
            if (view != null) {
                view.approveSoundChange(position, approve, resp.getAudioLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }


    /**
     * Mirrors setSoundApprove with its own treading flag, so a like and a dislike request can be
     * pending together; both directions call treadSound, told apart by the tag and the ADD_DISLIKE
     * or CANCEL_DISLIKE action.
     */
    public void setSoundTread(int position, String soundId, boolean tread) {
        if (!treading) {
            treading = true;
            Action1<SoundApproveResp> callback = resp -> onTreadChanged(position, tread, resp);
            Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    treading = false;
                }
            });
            if (tread) {
                Network.INSTANT.treadSound("TREAD_SOUND", soundId, "ADD_DISLIKE", callback, errorAction);
            } else {
                Network.INSTANT.treadSound("DELETE_TREAD_SOUND", soundId, "CANCEL_DISLIKE", callback, errorAction);
            }
        }
    }

    private void onTreadChanged(int position, boolean tread, SoundApproveResp resp) {
        // Cleared first for the same reason as in onApproveChanged.
        treading = false;
        if (resp.getState().equals("20000")) {
            if (view != null) {
                view.treadSoundChange(position, tread, resp.getAudioLikeUserHeads());
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    /**
     * No busy flag here, so repeated calls each send a request; a failure never reaches the view.
     */
    public void addPlayCount(String soundId) {
        Action1<BaseResp> callback = this::onListenSuccess;
        Action1<Throwable> errorAction = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        Network.INSTANT.putSoundPlayCount("putSoundPlayCount", soundId, callback, errorAction);
    }

    private void onListenSuccess(BaseResp resp) {
        if (resp.getState().equals("20000")) {
            if (view != null) {
                view.putSoundListenSuccess();
            }
        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
