/*
 * Loads start-up data for the main screen and turns cached notices into conversation entries.
 * loadInitInfo and loadUserNotice send network requests whose success callbacks copy results into
 * AppGlobals or hand them to the attached view, while loadDateCategories falls back to a Base64
 * file cache when its request fails. onLikeClicked maps a reminder name to a per-user cache key,
 * reads the cached notice list asynchronously and builds a one-line summary that goes into
 * MessageFragment's conversation list. A blank entry is written instead when the list is empty or
 * the read fails. The view field may be null, so success paths check it before use.
 */
package com.valvotra.chuge.ui.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.model.InitResp;
import com.valvotra.chuge.model.date.DateCategoryResult;
import com.valvotra.chuge.model.push.UserNotice;
import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.ui.main.message.MessageFragment;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.FileUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;

import rx.functions.Action1;

public class MainPresenter extends BasePresenter<MainMvpView> {

    public void loadInitInfo() {
        Action1<InitResp> onNextAction = new Action1<InitResp>() {
            @Override
            public void call(InitResp resp) {
                handleInitResp(resp);
            }
        };
        // Passing null supplies no RequestCallback, so unlike the date categories no cache
        // fallback follows a failed init request.
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getInitInfo("getInitInfo", onNextAction, errorHandler);
    }

    /**
     * The date categories, once at the start: the server's (cached under "DATE_CATEGORY"), or the
     * cached copy when the server can't be reached.
     */
    public void loadDateCategories() {
        Action1<DateCategoryResult> onNextAction = new Action1<DateCategoryResult>() {
            @Override
            public void call(DateCategoryResult result) {
                // Only a result whose state equals "20062" is applied; the same object is
                // published to AppGlobals and serialized back to JSON for the cache, so the
                // fallback below parses exactly this shape.
                if (result.getState().equals("20062")) {
                    AppGlobals.updateDateCategories(result);
                    FileUtil.saveBase64Async("DATE_CATEGORY", new Gson().toJson(result));
                }
            }
        };
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(new RequestCallback() {
            @Override
            public void onFinish() {
                // After the base handling, the cached JSON under the same key is parsed into a
                // DateCategoryResult and published; a failed read goes to a second handler with no
                // callback, so it ends there.
                super.onFinish();
                FileUtil.loadCachedJsonAsync("DATE_CATEGORY",
                        json -> AppGlobals.updateDateCategories(new Gson().fromJson(json, DateCategoryResult.class)),
                        new HttpErrorHandler().createErrorHandler(null));
            }
        });
        Network.INSTANT.getDateCategory("getDateCategory", onNextAction, errorHandler);
    }

    private void handleInitResp(InitResp resp) {
        // Settings are applied only when the state is "20000" and a view is attached; any other
        // case, including a detached view, shows the server's description as a short toast.
        if (resp.getState().equals("20000") && view != null) {
            AppGlobals.setMaxWithDrawAmt(resp.getInfo().getMaxWithDrawAmt());
            AppGlobals.setMinWithDrawAmt(resp.getInfo().getMinWithDrawAmt());
            AppGlobals.setDailyWithDrawAmt(resp.getInfo().getDailyWithDrawAmt());
            AppGlobals.setWithDrawTip(resp.getInfo().getWithDrawTip());
            AppGlobals.setTipsMinAmt(resp.getInfo().getTipsMinAmt());
            AppGlobals.setTipsMaxAmt(resp.getInfo().getTipsMaxAmt());
            AppGlobals.setInitInfo(resp.getInfo());

            // The version value is boxed by Integer.valueOf and compared with the constant
            // 2000047: for example 2000048 shows the update dialog, while 2000047 does not.
            if (Integer.valueOf(resp.getInfo().getAndroidVersion()) > 2000047){
                view.showUpdateDialog();
            }

        } else {
            ToastUtil.showShortToast(resp.getDescription());
        }
    }

    // get service side user notice
    public void loadUserNotice() {
        Action1<UserNotice> onNext = new Action1<UserNotice>() {
            @Override
            public void call(UserNotice userNotice) {
                handleUserNotice(userNotice);
            }
        };
        Action1<Throwable> errorHandler = new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.getUserNotice("query_user_notice", onNext, errorHandler);
    }

    private void handleUserNotice(UserNotice noticeResp) {
        // Any other state, or a detached view, is dropped without a message, unlike init where the
        // description is toasted.
        if (noticeResp.getState().equals("20000") && view != null) {
            view.getUserNoticeSuccess(noticeResp);
        }
    }

    public void onLikeClicked(String name) {
        sendLikeNotice(name);
    }

    private void sendLikeNotice(final String name) {
        String type = "";
        final String key;
        // Each of the five known reminder names picks a phrase appended after the nickname and a
        // cache key ending in the current user id, e.g. "声音提醒" for user id 42 gives
        // "SOUND_REMIND_CACHE_42".
        switch (name) {
            case "声音提醒":
                type = " 点赞了你的声音";
                key = "SOUND_REMIND_CACHE_" + SharedPreferenceUtil.getUserId();
                break;
            case "颜值提醒":
                type = " 点赞了你的颜值";
                key = "FACE_REMIND_CACHE_" + SharedPreferenceUtil.getUserId();
                break;
            case "约会提醒":
                type = " 点赞了你的约会";
                key = "DATE_REMIND_CACHE_" + SharedPreferenceUtil.getUserId();
                break;
            case "心愿提醒":
                type = " 点赞了你的心愿";
                key = "WISH_REMIND_CACHE_" + SharedPreferenceUtil.getUserId();
                break;
            case "动态提醒":
                type = " 点赞了你的动态";
                key = "DYNAMIC_REMIND_CACHE_" + SharedPreferenceUtil.getUserId();
                break;
            default:
                key = "";
        }
        final Gson gson = new Gson();
        // type is reassigned in the switch, so it is copied into a final local that the anonymous
        // Action1 can capture.
        final String finalType = type;
        // Both outcomes end in a conversation update: success goes through buildNoticeMessage,
        // failure through onNoticeError.
        FileUtil.loadCachedJsonAsync(key,
                new Action1<String>() {   // onCallNext
                    @Override
                    public void call(String json) {
                        buildNoticeMessage(gson, finalType, name, json);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onNoticeError(name, throwable);
                    }
                });
    }

    /**
     * Parses the cached JSON as a list of notices and summarizes only the first one, under the
     * conversation named by the reminder name.
     */
    final void buildNoticeMessage(Gson gson, String finalType, String name, String json) {
        List<UserNoticeList.UserNoticeBean> notices = gson.fromJson(
                json, new TypeToken<List<UserNoticeList.UserNoticeBean>>() {}.getType());
        // An empty list still updates the conversation, with a single space as text and the
        // current time.
        if (notices.size() != 0) {
            UserNoticeList.UserNoticeBean notice = notices.get(0);
            String nickname = notice.getNickName();
            String msgDetail = "";
            // LIKE uses the nickname plus the phrase chosen in sendLikeNotice; COMMENT inserts the
            // replied user's nickname only when it is non-empty, then the content; three types
            // prefix the nickname to the content; the rest show the content alone. A type not
            // listed leaves the summary empty.
            switch (notice.getType()) {
                case "LIKE":
                    msgDetail = nickname + finalType;
                    break;
                case "COMMENT":
                    msgDetail = nickname + (TextUtils.isEmpty(notice.getRepliedUserNickname()) ?
                            "" : " 回复 " + notice.getRepliedUserNickname()) + "：" + notice.getContent();
                    break;
                case "DATEREGISTER":
                case "TIPS":
                case "WISHLIKE":
                    msgDetail = nickname + " " + notice.getContent();
                    break;
                case "WISHMATCH":
                case "EXPIRED":
                case "PAYERSIGN":
                case "PAYEESIGN":
                case "SELECTED":
                case "UNSELECTED":
                case "COMPLAINING":
                case "COMPLAINED":
                case "GRADE":
                case "BILLBOARD":
                    msgDetail = notice.getContent();
                    break;
            }
            // The notice's own datetime is used here, whereas the empty-list and error paths stamp
            // the current time.
            MessageFragment.updateOrCreateConversation(name, msgDetail, notice.getDatetime(), 0);
        } else {
            MessageFragment.updateOrCreateConversation(name, " ", System.currentTimeMillis(), 0);
        }
    }

    /**
     * The throwable is not used; a failed read shows as a blank entry for the given reminder name
     * at the current time.
     */
    static void onNoticeError(String type, Throwable throwable) {
        MessageFragment.updateOrCreateConversation(type, " ", System.currentTimeMillis(), 0);
    }
}
