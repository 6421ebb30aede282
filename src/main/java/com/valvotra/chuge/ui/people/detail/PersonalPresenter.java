/*
 * Drives the person-detail screen: each action builds a success Action1 and an error handler from
 * HttpErrorHandler, then hands both to a Network.INSTANT request. Success handlers compare the
 * response state string with one expected code and either call back into mView or toast the
 * server's description. Wherever this class uses mView, it null-checks it first. Setting a remark
 * name is the one two-step flow: the IM contact remark is changed first, and only on IM success
 * does RemarkNameCallback save the name on the server.
 */
package com.valvotra.chuge.ui.people.detail;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.account.BlackBody;
import com.valvotra.chuge.model.account.CanChatResp;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.people.RemoveFansBody;
import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ToastUtil;

import java.util.HashMap;

import rx.functions.Action1;

public class PersonalPresenter extends BasePresenter<PersonalMvpView> {

    public PersonalPresenter() {

    }

    /**
     * Shows loading before the request, so both the success path and the error path must hide it
     * again.
     */
    public void loadUserDetail(String userId) {
        showLoading();
        Action1<UserDetail> action = this::onUserDetailLoaded;
        // The error callback's onFinish marks the update as failed and hides loading, so a network
        // failure leaves the view in the same state as a rejected response.
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(new RequestCallback(){
            @Override
            public void onFinish() {
                super.onFinish();
                if(mView!=null){
                    mView.updateUserFail();
                    mView.hideLoading();
                }
            }
        });
        Network.INSTANT.getUserDetail("request_user_detail", userId, action, errorHandler);
    }

    private void onUserDetailLoaded(UserDetail data) {
        // Only state "20020" counts as success; any other state toasts the server's description
        // and reports failure through updateUserFail.
        if (data.getState().equals("20020")) {
            if (mView != null) {
                mView.hideLoading();
                mView.updateUser(data);
            }
        } else {
            ToastUtil.showShortToast(data.getDescription());
            //更新按钮状态
            if (mView != null) {
                mView.updateUserFail();
                mView.hideLoading();
            }
        }
    }

    /**
     * 关注/取关
     *
     * @param userId   目标id
     * @param isCancel true 当前已关注
     */
    public void setAttention(String userId, boolean isCancel) {
        // The lambda captures isCancel so the shared result handler knows whether this was a
        // follow or an unfollow.
        Action1<BaseResp> action = data -> handleRelationResult(isCancel, data);
        // No RequestCallback is passed, so this class makes no view update when the request fails;
        // no loading indicator was shown to reset.
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(null);
        if (isCancel) {
            Network.INSTANT.removeAttention("request_user_remove_attention", userId, action, errorHandler);
        } else {
            Network.INSTANT.attentionUser("request_user_attention", userId, action, errorHandler);
        }
    }

    private void handleRelationResult(boolean isCancel, BaseResp data) {
        //20066、20068 为成功
        if (data.getState().equals("20066") || data.getState().equals("20068")) {
            // The view receives the original isCancel flag, and uses it to decide which
            // relationship state to show.
            if (mView != null) { mView.updateRelationShip(isCancel); }
        } else {
            ToastUtil.showShortToast(data.getDescription());
        }
    }

    /**
     * When the IM kit is null, nothing happens: no request is sent and the view is not notified.
     * Otherwise the remark goes to the IM contact keyed by imUserId, and RemarkNameCallback then
     * saves it on the server under userId.
     */
    public void setRemarkName(final String remarkName, final String userId, String imUserId) {
        if (IMUtil.Instant.getIMKit() != null) {
            IMUtil.Instant.getIMKit().getContactService()
                    .chgContactRemark(imUserId,"YOUR_IM_APP_KEY",remarkName,new RemarkNameCallback(this, remarkName, userId));
        }
    }

    public void manageBlackList(String nickName, String headPhoto, String userId) {
        if (mView != null)
            mView.showLoading();
        Action1<BaseResp> action = this::onManageBlackResult;
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mView != null)
                    mView.hideLoading();
                // Network failures toast a fixed failure message after hiding loading.
                ToastUtil.showShortToast("操作失败");
            }
        });
        BlackBody blackBody = new BlackBody(nickName, headPhoto, userId);
        Network.INSTANT.manageBlackList(userId, blackBody, action, errorHandler);
    }

    /**
     * State "20000" reports success; any other state toasts the whole response via toString.
     * Loading is hidden after either branch.
     */
    final void onManageBlackResult(BaseResp data) {
        if (data.getState().equals("20000")) {
            if (mView != null) { mView.manageBlackSuccess(); }
        } else {
            ToastUtil.showShortToast("操作失败:" + data.toString());
        }
        if (mView != null) { mView.hideLoading(); }
    }

    /**
     * Uses the presenter's own showLoading and hideLoading rather than calling mView directly.
     */
    public void submitReport(ReportModel model) {
        showLoading();
        Action1<BaseResp> action = this::onReportResult;
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
        Network.INSTANT.addReport("add_report",
                model, action, errorHandler);
    }

    /**
     * Both branches hide loading and toast the server description, so the user sees the message
     * whatever the state is.
     */
    void onReportResult(BaseResp data) {
        if (data.getState().equals("20058")) {
            ToastUtil.showShortToast(data.getDescription());
            hideLoading();
        } else {
            hideLoading();
            ToastUtil.showShortToast(data.getDescription());
        }
    }

    public void removeFans(RemoveFansBody body) {
        Action1<BaseResp> action = this::onRemoveFansResult;
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.removeFans("removeFans", body, action, errorHandler);
    }

    void onRemoveFansResult(BaseResp data) {
        // Only "20072" tells the view the fan was removed; other states only toast the
        // description.
        if (data.getState().equals("20072")) {
            if (mView != null) { mView.removeFansSuccess(); }
        } else {
            ToastUtil.showShortToast(data.getDescription());
        }
    }

    public void checkCanChat(String userId) {
        Action1<CanChatResp> action = this::onCheckCanChatResult;
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(null);
        HashMap<String, String> map = new HashMap<>();
        // The target is sent as a single map entry under the key "userId".
        map.put("userId", userId);
        Network.INSTANT.checkCanChat("checkCanChat", map, action, errorHandler);
    }

    /**
     * 聊天验证
     *
     * @param data 验证结果
     */
    void onCheckCanChatResult(CanChatResp data) {
        // Three states have fixed outcomes. "20000" opens the chat, and "20002" and "20003" pass
        // their fixed explanations to chatFail. Any other state only toasts the server
        // description.
        switch (data.getState()) {
            case "20000":
                //检查通过
                if (mView != null) { mView.openChat(); }
                break;
            case "20002":
                //检查未通过 请支付认证
                if (mView != null) { mView.chatFail("您当前未通过支付认证，每日最多和5位用户聊天，您若想无限制聊天必须通过支付认证"); }
                break;
            case "20003":
                //检查未通过 请完善资料
                if (mView != null) { mView.chatFail("由于对方的防骚扰设置，您暂时无法和她发消息。您必须将您的个人资料补齐，并且完成支付认证才可以和她发消息"); }
                break;
            default:
                ToastUtil.showShortToast(data.getDescription());
                break;
        }
    }
}
