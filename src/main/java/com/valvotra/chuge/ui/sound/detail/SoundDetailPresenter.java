/*
 * Drives the sound detail screen. Each public method starts at most one Network.INSTANT request,
 * passing a small Action1 from this package as the success callback and an HttpErrorHandler action
 * for errors. Success callbacks return to the package-private handlers, which check the response
 * state code and then either notify the attached SoundDetailMvpView or toast the server
 * description. Every view call is skipped when view is null. Likes and dislikes each use an
 * in-progress flag: setLike or setTread sets it, and either the result handler or the error
 * callback's onFinish clears it.
 */
package com.valvotra.chuge.ui.sound.detail;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.sound.SoundApproveResp;
import com.valvotra.chuge.model.sound.SoundCommentBody;
import com.valvotra.chuge.model.sound.SoundDetail;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.ToastUtil;

import rx.functions.Action1;

public class SoundDetailPresenter extends BasePresenter<SoundDetailMvpView>
{
    // guards against sending a second like request while one is pending
    private boolean likeInProgress = false;

    public void loadDetail(String id)
    {
        // The error path hides this in onFinish, after telling the view that the load failed.
        showLoading();
        Action1 action = DetailResultAction.create(this);
        // On failure, onFinish runs super.onFinish first, then reports getDetailFial and hides
        // loading, but only while a view is still attached.
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
                if (view != null)
                {
                    view.getDetailFial();
                    view.hideLoading();
                }
            }
        });
        Network.INSTANT.getSoundDetail("request_sound_detail", id, action, error);
    }

    /**
     * Every branch hides loading. "20000" shows the detail. "20003" shows the
     * server message and ends through deleteSuccess. Any other state shows the message and reports
     * a failure.
     */
    void handleDetail(SoundDetail soundDetail)
    {
        // A switch on a String uses equals, so a null state throws NullPointerException before any
        // branch runs.
        switch (soundDetail.getState())
        {
            case "20000":
                hideLoading();
                if (view != null)
                {
                    view.getDetailSuccess(soundDetail);
                }
                break;
            // For state "20003" the view gets the same deleteSuccess call that handleDeleteResult
            // makes on success.
            case "20003":
                hideLoading();
                ToastUtil.showShortToast(soundDetail.getDescription());
                if (view != null)
                {
                    view.deleteSuccess();
                }
                break;
            default:
                hideLoading();
                ToastUtil.showShortToast(soundDetail.getDescription());
                if (view != null)
                {
                    view.getDetailFial();
                }
                break;
        }
    }

    public void addComment(SoundCommentBody soundCommentBody)
    {
        Action1 onNext = CommentResultAction.create(this);
        // A null callback is passed, so a failed comment has no cleanup step here; addComment
        // never shows loading, so there is nothing to hide.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.addSoundComment("request_add_comment", soundCommentBody, onNext, onError);
    }

    final void onCommentResult(BaseResp baseResp){
        // equals is called on the state, so a response with a null state throws
        // NullPointerException; the same holds in the other result handlers below.
        if(baseResp.getState().equals("20000")){
            if(view!=null){
                view.commentSuccess();
            }
        }else{
            ToastUtil.showShortToast(baseResp.getDescription());
        }
    }

    public void setLike(String id, boolean like)
    {
        // A call made while a like or unlike request is pending is dropped, not queued. For
        // example, tapping like twice quickly sends one approveSound request.
        if (!likeInProgress)
        {
            likeInProgress = true;
            Action1 action = LikeResultAction.create(this, like);
            Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
                @Override
                public void onFinish()
                {
                    super.onFinish();
                    // The guard is also cleared on the error path, so a failed request does not
                    // block later likes.
                    likeInProgress = false;
                }
            });
            // true adds the approval through approveSound and false removes it through
            // deleteApproveSound; both use the same result and error actions.
            if (like)
            {
                Network.INSTANT.approveSound("add_approve_sound", id, action, error);
            }
            else
            {
                Network.INSTANT.deleteApproveSound("delete_approve_sound", id, action, error);
            }

        }
    }

    void handleLikeResult(boolean like, SoundApproveResp resp){
        // The guard is cleared before the state check, so a rejected like (state other than
        // "20000") also frees it.
        likeInProgress = false;
        if(resp.getState().equals("20000")){
            if(view!=null){
                // The view receives the requested like state and the updated list of liker heads
                // from the response.
                view.likeChange(like, resp.getAudioLikeUserHeads());
            }
        }else{
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void report(ReportModel reportModel){
        // handleReportResult hides this on success, and onFinish hides it on error.
        showLoading();
        Action1 action = ReportResultAction.create(this);
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish()
            {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.addReport("add_report", reportModel, action, error);
    }

    final void handleReportResult(BaseResp resp){
        if(resp.getState().equals("20058")){
            ToastUtil.showShortToast(resp.getDescription());
            hideLoading();
        }else{
            hideLoading();
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void deleteSound(String audioId, String courseUuid){
        showLoading();
        Action1 action = DeleteResultAction.create(this);
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish()
            {
                // Here hideLoading runs before super.onFinish, the reverse order from the other
                // error callbacks.
                hideLoading();
                super.onFinish();
            }
        });
        // Both ids are sent; handleDeleteResult calls deleteSuccess only when the state is
        // "20000".
        Network.INSTANT.deleteSound("DELETE_SOUND", audioId, courseUuid, action, error);
    }

    void handleDeleteResult(BaseResp baseResp){
        hideLoading();
        if(baseResp.getState().equals("20000")){
            if(view!=null){
                view.deleteSuccess();
            }
        }else{
            ToastUtil.showShortToast(baseResp.getDescription());
        }
    }

    // guards against sending a second dislike request while one is pending
    private boolean treadInProgress = false;

    /**
     * There is no loading indicator and no in-progress guard, so each call sends one
     * putSoundPlayCount request for the course uuid.
     */
    public void recordPlay(String courseUuid)
    {
        Action1 action = PlayResultAction.create(this);
        Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
        Network.INSTANT.putSoundPlayCount("putSoundPlayCount", courseUuid, action, error);
    }

    void handlePlayResult(BaseResp resp){
        if(resp.getState().equals("20000")){
            if(view!=null){
                // putSoundListenSuccess fires only on state "20000"; any other state shows the
                // server description instead.
                view.putSoundListenSuccess();
            }
        }else{
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    public void setTread(String audioId, boolean tread)
    {
        // Uses the same drop-while-pending rule as setLike, with treadInProgress as the guard.
        if (!treadInProgress)
        {
            treadInProgress = true;
            Action1 action = TreadResultAction.create(this, tread);
            Action1<Throwable> error = new HttpErrorHandler().createErrorHandler(new RequestCallback()
            {
                @Override
                public void onFinish()
                {
                    super.onFinish();
                    treadInProgress = false;
                }
            });
            // Both directions call treadSound; the tag and the action string ("ADD_DISLIKE" or
            // "CANCEL_DISLIKE") carry the direction.
            if(tread){
                Network.INSTANT.treadSound("TREAD_SOUND", audioId, "ADD_DISLIKE", action, error);
            }else{
                Network.INSTANT.treadSound("DELETE_TREAD_SOUND", audioId, "CANCEL_DISLIKE", action, error);
            }
        }
    }

    void handleTreadResult(boolean tread, SoundApproveResp resp){
        // The guard is cleared before the state check, so any server answer, success or not, lets
        // the next dislike request through.
        treadInProgress = false;
        if (resp.getState().equals("20000"))
        {
            if (view != null)
            {
                // On success the view receives only the requested dislike state; unlike
                // handleLikeResult, nothing else from the response body is passed on.
                view.treadSoundChange(tread);
            }
        } else{
            ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
