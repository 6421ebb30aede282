/*
 * Fetches date lists (friend, nearby, nearby-meet and a user's own) and sends like and follow
 * changes through Network.INSTANT, passing each outcome to the attached DateMvpView. Every request
 * pairs an onNext action with an error action built by HttpErrorHandler from a RequestCallback.
 * List loads show a loading indicator first and hide it on both the result path and the error
 * path. A response is judged only by its state string: an accepted list has its register
 * countdowns shifted by the current time before the view gets it, and any other state goes to
 * updateDateListFail and a toast. Two flags drop new like or follow calls while one of that kind
 * is still pending; either the result handler or the error callback clears the flag.
 */
package com.valvotra.chuge.ui.date;

import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.date.DateApproveResp;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.NearMeetBody;
import com.valvotra.chuge.model.date.PersonalDateQueryParam;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QueryParamMapper;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Date;

import rx.functions.Action1;

public class DatePresenter<T extends DateMvpView> extends BasePresenter<T> {

    /**
     * 关注用户是否正在执行中
     */
    private boolean attentionInProgress = false;

    /**
     * 约会点赞是否正在执行中
     */
    private boolean likeInProgress = false;

    /**
     * 加载约会列表，好友约会列表或者附近约会列表
     *
     */
    public void loadDateList(DateQueryParam queryParam, boolean friendDate) {
        // Shown before the request; handleNearDateList and the error callback's onFinish both call
        // hideLoading, so the indicator closes whichever way the call ends.
        showLoading();
        Action1<DateListResult> onNext = data -> handleNearDateList(data);
        // The error action marks the list as failed in the view, if one is attached, and then
        // hides loading.
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.updateDateListFail();
                }
                hideLoading();
            }
        });
        // The tag strings are the keys that cancelDateList passes to cancelRequest. The friend
        // list has its own tag, while the nearby list shares "request_get_query_date" with
        // loadNearMeetList.
        if (friendDate) {
            // 关注用户约会列表
            Network.INSTANT.getFriendDateList("request_get_friend_dateList", QueryParamMapper.toMap(queryParam), onNext, onError);
        } else {
            // 附近约会列表
            Network.INSTANT.getNearDateList("request_get_query_date", QueryParamMapper.toMap(queryParam), onNext, onError);
        }
    }

    /**
     * 处理约会列表数据
     * @param result 返回的数据对象
     */
    final void handleNearDateList(DateListResult result) {
        hideLoading();
        // Only states "20034" and "20084" count as a list here, while handleNearMeetList accepts
        // only "20034". Any other state marks the list failed and toasts the description, and the
        // toast appears even when no view is attached.
        if (result.getState().equals("20034") || result.getState().equals("20084")) {
            if (mvpView != null) {
                for (DateItem item : result.getDateList()) {
                    // Stores the countdown plus the current time in milliseconds. For example,
                    // 60000 read at time 1000000 becomes 1060000. The list items are changed in
                    // place before the view receives them.
                    item.setRegisterCountdown(item.getRegisterCountdown() + new Date().getTime());
                }
                mvpView.updateDateList(result);
            }
        } else {
            if (mvpView != null) {
                mvpView.updateDateListFail();
            }
            ToastUtil.showShortToast(result.getDescription());
        }
    }

    /**
     * 获取附近邀约列表
     *
     * @param body 按经纬度查询实体
     */
    public void loadNearMeetList(NearMeetBody body) {
        showLoading();
        Action1<DateListResult> onNext = data -> handleNearMeetList(data);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mvpView != null) {
                    mvpView.updateDateListFail();
                }
                hideLoading();
            }
        });
        // This uses the same tag as the nearby date list, so cancelDateList(false) also cancels
        // this request.
        Network.INSTANT.getNearMeetList("request_get_query_date", body, onNext, onError);

    }

    /**
     * Cancels a pending list request of loadDateList or loadNearMeetList, so neither its result
     * nor its failure reaches the view.
     */
    public void cancelDateList(boolean friendDate) {
        Network.INSTANT.cancelRequest(friendDate ? "request_get_friend_dateList" : "request_get_query_date");
    }

    /**
     * 处理附近邀约数据
     * @param result 返回的数据对象
     */
    final void handleNearMeetList(DateListResult result) {
        hideLoading();
        if (result.getState().equals("20034")) {
            if (mvpView != null) {
                for (DateItem item : result.getDateList()) {
                    item.setRegisterCountdown(item.getRegisterCountdown() + new Date().getTime());
                }
                mvpView.updateDateList(result);
            }
        } else {
            if (mvpView != null) {
                mvpView.updateDateListFail();
            }
            ToastUtil.showShortToast(result.getDescription());
        }
    }

    /**
     * 获取用户个人的邀约列表数据
     *
     * @param param 查询属性封装对象
     */
    public void loadPersonalDateList(PersonalDateQueryParam param) {
        showLoading();
        Action1<DateListResult> onNext = data -> handleUserDateList(data);
        Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Here loading is hidden before the view is told of the failure, which is the
                // opposite order from the other two list loads.
                hideLoading();
                if (mvpView != null) {
                    mvpView.updateDateListFail();
                }
            }
        });
        Network.INSTANT.getUserDateList("request_get_user_date", QueryParamMapper.toMap(param), onNext, onError);
    }

    /**
     * 处理这些用户个人邀约列表
     * @param result 返回的结果对象
     */
    private void handleUserDateList(DateListResult result) {
        hideLoading();
        // A personal list is accepted only with state "20046", and its countdowns get the same
        // current-time shift.
        if (result.getState().equals("20046")) {
            if (mvpView != null) {
                for (DateItem item : result.getDateList()) {
                    item.setRegisterCountdown(item.getRegisterCountdown() + new Date().getTime());
                }
                mvpView.updateDateList(result);
            }
        } else {
            if (mvpView != null) {
                mvpView.updateDateListFail();
            }
            ToastUtil.showShortToast(result.getDescription());
        }
    }

    /**
     * 点赞/取消点赞
     *
     */
    public void updateDateLike(int position, DateLike dateLike, boolean approved) {
        // While a like request is pending, further calls are dropped rather than queued, whatever
        // position they are for. The position captured in the lambda makes the reply update the
        // item that started the request.
        if (!likeInProgress) {
            likeInProgress = true;
            Action1<DateApproveResp> onNext = data -> onDateLikeApproved(position, data);
            Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    likeInProgress = false;
                }
            });
            // true sends putDateLike and false sends deleteDateLike, and both replies go through
            // onDateLikeApproved.
            if (approved) {
                Network.INSTANT.putDateLike("request_put_date_like", dateLike, onNext, onError);
            } else {
                Network.INSTANT.deleteDateLike("request_delete_date_like", dateLike, onNext, onError);
            }
        }
    }

    /**
     * 约会点赞请求返回之后，更新视图数据
     * @param resp 点赞返回的结果对象
     */
    private void onDateLikeApproved(int position, DateApproveResp resp) {
        // The flag is cleared before the state is checked, so the next like can start even after
        // an unexpected state.
        likeInProgress = false;
        // State "20052" calls approveUpdate with true and "20054" with false, each passing the
        // response's head list. Any other state only shows a toast and leaves the view unchanged.
        switch (resp.getState()) {
            case "20052":
                if (mvpView != null)
                    mvpView.approveUpdate(position, true, resp.getDateLikeUserHeads());
                break;
            case "20054":
                if (mvpView != null)
                    mvpView.approveUpdate(position, false, resp.getDateLikeUserHeads());
                break;
            default:
                ToastUtil.showShortToast(resp.getDescription());
        }
    }

    /**
     * 添加/删除关注用户
     *
     */
    public void updateAttention(int position, String attentionUserId, boolean attention) {
        // This uses the same drop-while-pending rule as updateDateLike, with a separate flag, so a
        // like and a follow can run at the same time.
        if (!attentionInProgress) {
            attentionInProgress = true;
            Action1<BaseResp> onNext = data -> onAttentionUpdated(position, data);
            Action1<Throwable> onError = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    attentionInProgress = false;
                }
            });
            // The flag is inverted in meaning: attention true means the user is followed now, so
            // the request removes the follow, and false adds one.
            if (attention) {
                Network.INSTANT.removeAttention("request_user_remove_attention", attentionUserId, onNext, onError);
            } else {
                Network.INSTANT.attentionUser("request_user_attention", attentionUserId, onNext, onError);
            }
        }
    }

    /**
     * 添加/删除关注用户请求返回后，更新视图数据
     * @param position 对应 Item 的position
     * @param resp 结果对象
     */
    private void onAttentionUpdated(int position, BaseResp resp) {
        attentionInProgress = false;
        // "20066" reports true and "20068" reports false to attentionUpdate; any other state shows
        // a toast and leaves the flag already cleared.
        switch (resp.getState()) {
            case "20066":
                if (mvpView != null)
                    mvpView.attentionUpdate(position, true);
                break;
            case "20068":
                if (mvpView != null)
                    mvpView.attentionUpdate(position, false);
                break;
            default:
                ToastUtil.showShortToast(resp.getDescription());
        }
    }
}
