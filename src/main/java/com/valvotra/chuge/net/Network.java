/*
 * Wraps the app's backend calls in one pattern. Each public method takes a caller-chosen tag and
 * success and error callbacks. It gets an Observable from the lazily built NetworkService, passes
 * it through SchedulerTransformer so the work runs on the io scheduler and the callbacks run on
 * the Android main thread, and subscribes. The resulting Subscription is registered in requestList
 * under the tag, and any live request already holding that tag is cancelled. The completion action
 * removes the entry again, and cancelRequest and cancelAllRequest let a screen drop pending calls.
 */
package com.valvotra.chuge.net;

import android.util.Log;

import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.bean.DistanceTime;
import com.valvotra.chuge.bean.def.UploadTokenType;
import com.valvotra.chuge.model.Advert;
import com.valvotra.chuge.model.BaseResp;
import com.valvotra.chuge.model.InitResp;
import com.valvotra.chuge.model.NoviceRedPackets;
import com.valvotra.chuge.model.UploadToken;
import com.valvotra.chuge.model.account.Balance;
import com.valvotra.chuge.model.account.BindAlipayBody;
import com.valvotra.chuge.model.account.BindPhone;
import com.valvotra.chuge.model.account.BlackBody;
import com.valvotra.chuge.model.account.CanChatResp;
import com.valvotra.chuge.model.account.Details;
import com.valvotra.chuge.model.account.DisturbSettingResp;
import com.valvotra.chuge.model.account.IdPassword;
import com.valvotra.chuge.model.account.LoginSuccess;
import com.valvotra.chuge.model.account.PhonePassword;
import com.valvotra.chuge.model.account.PhotosUploadPost;
import com.valvotra.chuge.model.account.PostSignin;
import com.valvotra.chuge.model.account.QQWechatLoginBody;
import com.valvotra.chuge.model.account.QQWechatLoginBody2;
import com.valvotra.chuge.model.account.QQWechatValidateBody;
import com.valvotra.chuge.model.account.ScoreResp;
import com.valvotra.chuge.model.account.SearchBindResult;
import com.valvotra.chuge.model.account.UpdateUserInfo;
import com.valvotra.chuge.model.account.VerificationPost;
import com.valvotra.chuge.model.account.VerificationResult;
import com.valvotra.chuge.model.account.WalletAvailableBalance;
import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.model.chat.SecretQuestionResult;
import com.valvotra.chuge.model.complain.ComplainProcess;
import com.valvotra.chuge.model.complain.ComplainReasonResult;
import com.valvotra.chuge.model.complain.PushComplain;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.complain.ReportReason;
import com.valvotra.chuge.model.date.CreateDateResult;
import com.valvotra.chuge.model.date.DateApproveResp;
import com.valvotra.chuge.model.date.DateCategoryResult;
import com.valvotra.chuge.model.date.DateDetailResult;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateProcess;
import com.valvotra.chuge.model.date.DateRegisterPost;
import com.valvotra.chuge.model.date.DateRespComment;
import com.valvotra.chuge.model.date.EvaluationResult;
import com.valvotra.chuge.model.date.MeetingProfile;
import com.valvotra.chuge.model.date.NearMeetBody;
import com.valvotra.chuge.model.date.PrivateCheckResult;
import com.valvotra.chuge.model.date.PrivateDateBody;
import com.valvotra.chuge.model.date.PushDate;
import com.valvotra.chuge.model.date.RegisterInviteBody;
import com.valvotra.chuge.model.date.RegisterRequestBody;
import com.valvotra.chuge.model.date.RegisterResult;
import com.valvotra.chuge.model.date.UserDealDate;
import com.valvotra.chuge.model.dynamic.DyRespComment;
import com.valvotra.chuge.model.dynamic.DynamicApproveResp;
import com.valvotra.chuge.model.dynamic.DynamicDetailResp;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.model.dynamic.NearDynamicBody;
import com.valvotra.chuge.model.dynamic.PushDynamic;
import com.valvotra.chuge.model.face.FaceBoardApproveResp;
import com.valvotra.chuge.model.face.FaceBoardQueryParam;
import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.model.face.FaceBoardScoreQueryParam;
import com.valvotra.chuge.model.face.FaceCommentBody;
import com.valvotra.chuge.model.face.FaceDetails;
import com.valvotra.chuge.model.face.FaceScoreBoy;
import com.valvotra.chuge.model.face.FaceScoreDetail;
import com.valvotra.chuge.model.face.RewardFaceBoardBody;
import com.valvotra.chuge.model.face.ScoreInfo;
import com.valvotra.chuge.model.face.ScoreQueryParam;
import com.valvotra.chuge.model.pay.AlipayResult;
import com.valvotra.chuge.model.pay.PayRequest;
import com.valvotra.chuge.model.pay.PayResult;
import com.valvotra.chuge.model.pay.PayValidateCode;
import com.valvotra.chuge.model.pay.PaymentInfo;
import com.valvotra.chuge.model.pay.WxResult;
import com.valvotra.chuge.model.people.ApproveUserInfo;
import com.valvotra.chuge.model.people.FaceScoreBody;
import com.valvotra.chuge.model.people.NearPeopleBody;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.RelationShipBody;
import com.valvotra.chuge.model.people.RemarkBody;
import com.valvotra.chuge.model.people.RemoveFansBody;
import com.valvotra.chuge.model.people.UserDetail;
import com.valvotra.chuge.model.push.UserNotice;
import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.model.push.UserNoticeListBody;
import com.valvotra.chuge.model.rate.RateBody;
import com.valvotra.chuge.model.rate.RateResp;
import com.valvotra.chuge.model.redpacket.AchieveRedpacketResp;
import com.valvotra.chuge.model.redpacket.CheckRedPackResp;
import com.valvotra.chuge.model.redpacket.RedPacketBody;
import com.valvotra.chuge.model.sound.NearSoundBody;
import com.valvotra.chuge.model.sound.PushSound;
import com.valvotra.chuge.model.sound.RewardListBody;
import com.valvotra.chuge.model.sound.RewardListResp;
import com.valvotra.chuge.model.sound.RewardSoundBody;
import com.valvotra.chuge.model.sound.SoundApproveResp;
import com.valvotra.chuge.model.sound.SoundCommentBody;
import com.valvotra.chuge.model.sound.SoundDetail;
import com.valvotra.chuge.model.sound.SoundListResp;
import com.valvotra.chuge.model.square.SquareReqBody;
import com.valvotra.chuge.model.square.SquareResp;
import com.valvotra.chuge.model.wish.HotWish;
import com.valvotra.chuge.model.wish.NearWishResp;
import com.valvotra.chuge.model.wish.PushWish;
import com.valvotra.chuge.model.wish.PushWishResp;
import com.valvotra.chuge.model.wish.UserWishReqBody;
import com.valvotra.chuge.model.wish.WishActionBody;
import com.valvotra.chuge.model.wish.WishDetail;
import com.valvotra.chuge.model.wish.WishReqBody;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 网络请求封装
 */
public enum Network {

    /**
     * The only constant. Because the enum yields a single shared instance, the service, the
     * scheduler and the request registry below are shared by every caller that goes through
     * Network.INSTANT.
     */
    INSTANT;

    /**
     * Log tag used by monitorsRequest when it dumps the keys of the registered requests.
     */
    private static final String TAG = "Network";

    /**
     * Stays null until the first call to getNetworkService. Read it only through that getter,
     * because direct access may still see null.
     */
    private NetworkService networkService;
    /**
     * Set to Schedulers.io() the first time getScheduler is called. SchedulerTransformer reads it
     * for both subscribing and unsubscribing.
     */
    private Scheduler defaultScheduler;


    /**
     * Maps each caller tag to the Subscription of the request started under it. There is at most
     * one entry per tag because put replaces an existing key. Entries leave through cancelRequest,
     * through cancelAllRequest, or through the completion action that getCompleteAction builds.
     */
    private HashMap<String, Subscription> requestList = new HashMap<>();

    /**
     * Creates the service on the first call and returns that same object on every later call, so
     * all the wrappers below share one instance.
     */
    public NetworkService getNetworkService() {
        if (networkService == null)
            networkService = NetworkService.ServiceFactory.create();
        return networkService;
    }

    /**
     * Returns the io scheduler and creates the reference on the first call. Both subscribeOn and
     * unsubscribeOn in SchedulerTransformer use this getter, so network work and its teardown run
     * off the main thread.
     */
    public Scheduler getScheduler() {
        if (defaultScheduler == null)
            defaultScheduler = Schedulers.io();
        return defaultScheduler;
    }

    /**
     * Registers a request that has already started. Each wrapper evaluates subscribe before this
     * method runs, so the new request is live before any older request with the same key is
     * cancelled. For example, two quick calls that both use the tag "login" leave only the second
     * call's callbacks active.
     */
    public void addRequest(String key, Subscription subscriber) {

        // For a duplicate key, the older request is unsubscribed first so its callbacks stop.
        // Without this step the older subscription would be overwritten in the map but would keep
        // running and still call back later.
        if (requestList.containsKey(key))
            cancelRequest(key);

        // put replaces any existing value. This also covers an entry that cancelRequest left
        // behind because its subscription was already unsubscribed.
        requestList.put(key, subscriber);
        // Logs the current keys after every registration so the registry can be followed in
        // logcat.
        monitorsRequest();
    }

    /**
     * Unsubscribes the request under key and removes it from the map; for an unknown key it only
     * logs. The completion action calls this method too, so a request that finishes removes
     * itself.
     */
    public void cancelRequest(String key) {

        if (requestList.containsKey(key)) {
            // Only a live subscription is unsubscribed and removed. An entry whose subscription is
            // already unsubscribed stays in the map until the key is reused or cancelAllRequest
            // clears it.
            if (!requestList.get(key).isUnsubscribed()) {
                requestList.get(key).unsubscribe();
                requestList.remove(key);
            }
        }
        // Logs whether or not anything was removed, so an unknown key also shows up in the log.
        monitorsRequest();
    }

    /**
     * Builds a text listing of the registry, one key per line, for debug logging. It reads the key
     * set only and never changes the map.
     */
    private void monitorsRequest() {
        Set<String> keys = requestList.keySet();

        StringBuilder stringBuilder = new StringBuilder("");
        for (String key : keys) {
            // Each key gets an arrow suffix and a line break. Keys "a" and "b" give a line "a-->"
            // and a line "b-->", in HashMap iteration order, which is not defined.
            stringBuilder.append(key).append("-->\n");
        }
        // An empty registry logs just the prefix with nothing after it.
        Log.d(TAG, "monitorsRequestStatus:" + stringBuilder.toString());
    }

    /**
     * Drops every registered request, for example when a screen is torn down. Live subscriptions
     * are unsubscribed, and every entry is removed, including entries whose subscription had
     * already ended.
     */
    public void cancelAllRequest() {
        // The explicit iterator allows removal during the loop. Calling requestList.remove inside
        // a for-each over the same map would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Subscription>> iterator = requestList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Subscription> entry = iterator.next();
            // An entry that is already unsubscribed skips the unsubscribe call but still reaches
            // the removal below.
            if (!entry.getValue().isUnsubscribed())
                entry.getValue().unsubscribe();
            iterator.remove();
        }
        // Logs once after the loop; the registry should now be empty.
        monitorsRequest();
    }

    /**
     * Builds the onCompleted callback that every wrapper passes to subscribe. The tag is captured
     * so that completion calls cancelRequest with the same key the request was registered under.
     * No such action is attached to the error path, so after an error the entry stays until the
     * tag is reused or cancelAllRequest runs.
     */
    public Action0 getCompleteAction(final String tag) {
        return new Action0() {
            @Override
            public void call() {
                // Runs on the main thread because of observeOn. When the wrapper is called on the
                // main thread, observeOn posts this callback, so it runs only after addRequest has
                // stored the subscription.
                cancelRequest(tag);
            }
        };
    }

    /**
     * 获取验证码接口
     *
     * @param mobile
     */
    public void getVerificationCode(String tag, String mobile, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Each wrapper follows the same steps. The service call yields an Observable. compose
        // moves it to the io scheduler with delivery on the main thread. subscribe wires onNext,
        // onError and the tag's cleanup. The returned Subscription is then registered. Here the
        // mobile string goes to registerVerification unchanged, and onNext receives a BaseResp.
        addRequest(tag, getNetworkService()
                .registerVerification(mobile)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 验证验证码接口
     */
    public void checkVerificationCode(String tag, VerificationPost verificationPost, Action1<VerificationResult> onNext, Action1<Throwable> onError) {
        // Posts the VerificationPost to checkVerificationCode as it is. onNext receives a
        // VerificationResult rather than a plain BaseResp.
        addRequest(tag, getNetworkService()
                .checkVerificationCode(verificationPost)
                .compose(new SchedulerTransformer<VerificationResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 验证验证码接口  QQ和微信
     */
    public void checkQQWechatVerificationCode(String tag, QQWechatValidateBody verificationPost, Action1<LoginSuccess> onNext, Action1<Throwable> onError) {
        // Posts the QQWechatValidateBody to checkQQWechatValidateCode. The reply is LoginSuccess,
        // the same type the login calls below deliver.
        addRequest(tag, getNetworkService()
                .checkQQWechatValidateCode(verificationPost)
                .compose(new SchedulerTransformer<LoginSuccess>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * QQ/微信登录
     */
    public void checkQQWechatLogin(String tag, QQWechatLoginBody verificationPost, Action1<LoginSuccess> onNext, Action1<Throwable> onError) {
        // Overloaded with the next method, and the static type of the body picks the endpoint: a
        // QQWechatLoginBody goes to checkQQWechatLogin. A bare null argument would not compile,
        // because both overloads accept it.
        addRequest(tag, getNetworkService()
                .checkQQWechatLogin(verificationPost)
                .compose(new SchedulerTransformer<LoginSuccess>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * QQ/微信登录 pushQQWechatLogin
     */
    public void checkQQWechatLogin(String tag, QQWechatLoginBody2 verificationPost, Action1<LoginSuccess> onNext, Action1<Throwable> onError) {
        // A QQWechatLoginBody2 selects this overload, which calls pushQQWechatLogin instead. Both
        // overloads deliver LoginSuccess to onNext.
        addRequest(tag, getNetworkService()
                .pushQQWechatLogin(verificationPost)
                .compose(new SchedulerTransformer<LoginSuccess>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 查看当前用户是否绑定了手机号(微信QQ登录用户)
     */
    public void checkBindOrNot(String tag, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Takes no body, so the service decides which user is checked. onNext receives a BaseResp.
        addRequest(tag, getNetworkService()
                .checkBindOrNot()
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取新手红包接口
     */
    public void getRedPacket(String tag, Action1<NoviceRedPackets> onNext, Action1<Throwable> onError) {
        // Needs no input besides the tag and the callbacks. The NoviceRedPackets reply is handed
        // to onNext as it arrives.
        addRequest(tag, getNetworkService()
                .getRedPacket()
                .compose(new SchedulerTransformer<NoviceRedPackets>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 完全注册用户信息接口(完善资料（登陆成功）)
     */
    public void putUserInfo(String tag, RegisterRequestBody registerRequestBody, Action1<RegisterResult> onNext, Action1<Throwable> onError) {
        // Sends the RegisterRequestBody to registerUser, and the RegisterResult comes back to
        // onNext.
        addRequest(tag, getNetworkService()
                .registerUser(registerRequestBody)
                .compose(new SchedulerTransformer<RegisterResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 完全注册用户信息接口(完善资料（登陆成功）)   QQ/wechat
     */
    public void putUserInfoQQWechat(String tag, RegisterRequestBody registerRequestBody, Action1<RegisterResult> onNext, Action1<Throwable> onError) {
        // Takes the same body type as putUserInfo but calls registerUserQQWechat. The endpoint is
        // chosen by which method the caller uses, not by the body.
        addRequest(tag, getNetworkService()
                .registerUserQQWechat(registerRequestBody)
                .compose(new SchedulerTransformer<RegisterResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 手机号密码登陆
     */
    public void login(String tag, IdPassword idPassword, Action1<LoginSuccess> onNext, Action1<Throwable> onError) {
        // Sends the IdPassword to login. Storing the returned LoginSuccess is left to onNext.
        addRequest(tag, getNetworkService()
                .login(idPassword)
                .compose(new SchedulerTransformer<LoginSuccess>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * forget
     */
    public void forget(String tag, String mobile, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Passes the bare mobile number to forget. resetPassword below takes a PhonePassword body
        // instead.
        addRequest(tag, getNetworkService()
                .forget(mobile)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 重置密码 resetPassword
     */
    public void resetPassword(String tag, PhonePassword phonePassword, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PhonePassword to resetPassword. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .resetPassword(phonePassword)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 补填手机号
     */
    public void bindPhone(String tag, BindPhone bindPhone, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the BindPhone body to bindPhone. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .bindPhone(bindPhone)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 退出登陆接口
     */
    public void logout(String tag, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Calls logout with no body. It does not call cancelAllRequest, so other pending requests
        // keep running unless the caller clears them.
        addRequest(tag, getNetworkService()
                .logout()
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * push动态接口
     */
    public void pushDynamic(String tag, PushDynamic post, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends a single PushDynamic object through sendDynamic. The multipart variant follows.
        addRequest(tag, getNetworkService()
                .sendDynamic(post)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * push动态接口---多张
     */
    public void pushDynamicMultiMore(String tag, Map<String, RequestBody> stringRequestBodyMap, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Each map entry is a named RequestBody part, so several parts travel in one call to
        // pushDynamicForMultiMore. The map is passed on unchanged.
        addRequest(tag, getNetworkService()
                .pushDynamicForMultiMore(stringRequestBodyMap)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 修改用户信息接口
     *
     * @param updateUserInfo
     */
    public void modifyUserInfo(String tag, UpdateUserInfo updateUserInfo, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the UpdateUserInfo to modifyUserInfo. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .modifyUserInfo(updateUserInfo)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * Loads one user's profile from an id string. The UserDetail reply goes to onNext.
     */
    public void getUserDetail(String tag, String id, Action1<UserDetail> onNext, Action1<Throwable> onError) {
        addRequest(tag, getNetworkService()
                .getUserDetail(id)
                .compose(new SchedulerTransformer<UserDetail>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取附近的人列表
     */
    public void getNearPeopleList(String tag, NearPeopleBody nearPeopleBody, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // Sends the NearPeopleBody to getNearUserList. The matching users arrive as a PeopleList.
        addRequest(tag, getNetworkService()
                .getNearUserList(nearPeopleBody)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * judgesFaces
     */
    public void judgesFaces(String tag, NearPeopleBody nearPeopleBody, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // Reuses the NearPeopleBody and PeopleList types of the nearby search but calls
        // judgesFaces.
        addRequest(tag, getNetworkService()
                .judgesFaces(nearPeopleBody)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 颜值打分 faceScore
     */
    public void faceScore(String tag, FaceScoreBody nearPeopleBody, Action1<ScoreResp> onNext, Action1<Throwable> onError) {
        // The parameter named nearPeopleBody is actually a FaceScoreBody. The result arrives as a
        // ScoreResp.
        addRequest(tag, getNetworkService()
                .faceScore(nearPeopleBody)
                .compose(new SchedulerTransformer<ScoreResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /**
     * 获取朋友列表
     */
    public void getFriendPeopleList(String tag, Map<String, String> nearPeopleBody, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // The friend, fans, visitor and attention lists each take a plain string map built by the
        // caller and return a PeopleList; only the service method differs. This one calls
        // getFriendUserList.
        addRequest(tag, getNetworkService()
                .getFriendUserList(nearPeopleBody)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取粉丝列表
     */
    public void getFansPeopleList(String tag, Map<String, String> nearPeopleBody, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getFansUserList.
        addRequest(tag, getNetworkService()
                .getFansUserList(nearPeopleBody)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取访问列表
     */
    public void getVisitorList(String tag, Map<String, String> nearPeopleBody, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getVisitorList.
        addRequest(tag, getNetworkService()
                .getVisitorList(nearPeopleBody)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /**
     * 获取关注列表接口
     *
     * @param nearPeopleBody
     */
    public void getAttentionPeopleList(String tag, Map<String, String> nearPeopleBody, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getAttentionUserList.
        addRequest(tag, getNetworkService()
                .getAttentionUserList(nearPeopleBody)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /**
     * 查找用户接口
     *
     * @param mobileOrId
     */
    public void findUser(String tag, String mobileOrId, Action1<PeopleList> onNext, Action1<Throwable> onError) {
        // Passes one string to findUser, which may be either a mobile number or an id. The reply
        // is a PeopleList.
        addRequest(tag, getNetworkService()
                .findUser(mobileOrId)
                .compose(new SchedulerTransformer<PeopleList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 关注用户接口
     *
     * @param friend_user_id
     */
    public void attentionUser(String tag, String friend_user_id, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Builds a RelationShipBody from the target id and the current user id, which
        // SharedPreferenceUtil reads at call time. Callers therefore pass only the other user's
        // id.
        addRequest(tag, getNetworkService()
                .attentionUser(new RelationShipBody(friend_user_id, SharedPreferenceUtil.getUserId()))
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /**
     * 删除关注
     */
    public void removeAttention(String tag, String friend_user_id, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Builds the body the same way as attentionUser, reading the current user id at call time,
        // and sends it to removeAttention.
        addRequest(tag, getNetworkService()
                .removeAttention(new RelationShipBody(friend_user_id, SharedPreferenceUtil.getUserId()))
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 删除粉丝removeFans
     */
    public void removeFans(String tag, RemoveFansBody id, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Unlike removeAttention, takes a RemoveFansBody that the caller has already built.
        addRequest(tag, getNetworkService()
                .removeFans(id)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取我的账户信息
     */
    public void getWalletInfo(String tag, Action1<WalletAvailableBalance> onNext, Action1<Throwable> onError) {
        // Calls getWalletInfo with no body. The balance arrives as a WalletAvailableBalance.
        addRequest(tag, getNetworkService()
                .getWalletInfo()
                .compose(new SchedulerTransformer<WalletAvailableBalance>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取账户明细接口
     *
     * @param dataType
     */
    public void getBalanceList(String tag, String pageIndex, String dataType, Action1<Balance> onNext, Action1<Throwable> onError) {
        // Builds the query map here so callers pass pageIndex and dataType as separate strings.
        HashMap<String, String> map = new HashMap<>();
        // For example, pageIndex "1" and dataType "income" give a map with dataType=income and
        // pageIndex=1. Each key holds exactly one value, taken unchanged from the arguments.
        map.put("dataType", dataType);
        map.put("pageIndex", pageIndex);
        addRequest(tag, getNetworkService()
                .getAccountDetailList(map)
                .compose(new SchedulerTransformer<Balance>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * getAmountDetails
     *
     * @param dataId
     */
    public void getAmountDetails(String tag, String dataId, Action1<Details> onNext, Action1<Throwable> onError) {
        // Passes the dataId string straight to getAmountDetails. onNext receives a Details object.
        addRequest(tag, getNetworkService()
                .getAmountDetails(dataId)
                .compose(new SchedulerTransformer<Details>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取上传token   getUploadToken
     */
    public void getUploadToken(String tag, @UploadTokenType.Type String types, Action1<UploadToken> onNext, Action1<Throwable> onError) {
        // Passes the types string, marked with the UploadTokenType.Type annotation, to
        // getUploadToken. The UploadToken reply goes to onNext.
        addRequest(tag, getNetworkService()
                .getUploadToken(types)
                .compose(new SchedulerTransformer<UploadToken>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /***
     * 附近动态列表  getNearDynamic
     * @param body
     */
    public void getNearDynamic(String tag, Map<String, String> body, Action1<DynamicResp> onNext, Action1<Throwable> onError) {
        // The map-based nearby list, calling getNearDynamicList. getNearDynamic2 below takes a
        // typed NearDynamicBody instead and returns the same DynamicResp.
        addRequest(tag, getNetworkService()
                .getNearDynamicList(body)
                .compose(new SchedulerTransformer<DynamicResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /***
     * 附近动态列表  getNearDynamic2
     * @param body
     */
    public void getNearDynamic2(String tag, NearDynamicBody body, Action1<DynamicResp> onNext, Action1<Throwable> onError) {
        // Sends the NearDynamicBody to getNearDynamic2. The reply type matches getNearDynamic.
        addRequest(tag, getNetworkService()
                .getNearDynamic2(body)
                .compose(new SchedulerTransformer<DynamicResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 朋友的动态列表
     * getFriendDynamicList
     *
     * @param body
     */
    public void getFriendDynamic(String tag, Map<String, String> body, Action1<DynamicResp> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getFriendDynamicList.
        addRequest(tag, getNetworkService()
                .getFriendDynamicList(body)
                .compose(new SchedulerTransformer<DynamicResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 用户自己的动态列表
     * getUserDynamicList
     *
     * @param body
     */
    public void getUserdDynamic(String tag, Map<String, String> body, Action1<DynamicResp> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getUserDynamicList.
        addRequest(tag, getNetworkService()
                .getUserDynamicList(body)
                .compose(new SchedulerTransformer<DynamicResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 动态点赞
     * dynamicAddLike
     *
     * @param dynamicLike
     */
    public void putDynamicLike(String tag, DynamicLike dynamicLike, Action1<DynamicApproveResp> onNext, Action1<Throwable> onError) {
        // Sends the DynamicLike to dynamicAddLike. The reply is a DynamicApproveResp.
        addRequest(tag, getNetworkService()
                .dynamicAddLike(dynamicLike)
                .compose(new SchedulerTransformer<DynamicApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * 删除动态点赞
     * dynamicDeleteLike
     *
     * @param dynamicLike
     */
    public void deleteDynamicLike(String tag, DynamicLike dynamicLike, Action1<DynamicApproveResp> onNext, Action1<Throwable> onError) {
        // Sends the same DynamicLike body type to dynamicDeleteLike. The reply type matches
        // putDynamicLike.
        addRequest(tag, getNetworkService()
                .dynamicDeleteLike(dynamicLike)
                .compose(new SchedulerTransformer<DynamicApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /***
     * 获取动态详情
     * @param id
     */
    public void getDynamicDetail(String tag, String id, Action1<DynamicDetailResp> onNext, Action1<Throwable> onError) {
        // Passes the id to showDynamicDetail. The DynamicDetailResp goes to onNext.
        addRequest(tag, getNetworkService()
                .showDynamicDetail(id)
                .compose(new SchedulerTransformer<DynamicDetailResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 动态评论
     * addComment
     *
     * @param comment
     */
    public void addComment(String tag, DyRespComment comment, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the DyRespComment to addComment. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .addComment(comment)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 删除动态
     * deleteDynamic
     *
     * @param map
     */
    public void deleteDynamic(String tag, HashMap<String, Object> map, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // The map has Object values, so entries need not be strings. It is passed to deleteDynamic
        // unchanged.
        addRequest(tag, getNetworkService()
                .deleteDynamic(map)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * getReportReason  获取举报原因
     *
     * @param type
     */
    public void getReportReason(String tag, String type, Action1<ReportReason> onNext, Action1<Throwable> onError) {
        // Passes the type string to getReportReason. The reasons arrive as a ReportReason.
        addRequest(tag, getNetworkService()
                .getReportReason(type)
                .compose(new SchedulerTransformer<ReportReason>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 提交举报信息
     * addReport
     *
     * @param model
     */
    public void addReport(String tag, ReportModel model, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the ReportModel to addReport. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .addReport(model)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取附近约会 列表  getNearDateList
     *
     * @param params
     */
    public void getNearDateList(String tag, Map<String, String> params, Action1<DateListResult> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getNearDateList. The reply type is DateListResult, shared
        // by the date lists that follow.
        addRequest(tag, getNetworkService()
                .getNearDateList(params)
                .compose(new SchedulerTransformer<DateListResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取附近的见面约会列表
     * getNearMeetList
     *
     * @param nearMeet
     */
    public void getNearMeetList(String tag, NearMeetBody nearMeet, Action1<DateListResult> onNext, Action1<Throwable> onError) {
        // Sends the NearMeetBody to getNearMeetList. The reply is the same DateListResult as the
        // map-based lists.
        addRequest(tag, getNetworkService()
                .getNearMeetList(nearMeet)
                .compose(new SchedulerTransformer<DateListResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取朋友约会列表 getFriendDateList
     *
     * @param params
     */
    public void getFriendDateList(String tag, Map<String, String> params, Action1<DateListResult> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getFriendDateList.
        addRequest(tag, getNetworkService()
                .getFriendDateList(params)
                .compose(new SchedulerTransformer<DateListResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取用户自己的约会列表
     *
     * @param params
     */
    public void getUserDateList(String tag, Map<String, String> params, Action1<DateListResult> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getUserDateList.
        addRequest(tag, getNetworkService()
                .getUserDateList(params)
                .compose(new SchedulerTransformer<DateListResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取约会类别接口
     */
    public void getDateCategory(String tag, Action1<DateCategoryResult> onNext, Action1<Throwable> onError) {
        // Calls getDateCategory with no input. The categories arrive as a DateCategoryResult.
        addRequest(tag, getNetworkService()
                .getDateCategory()
                .compose(new SchedulerTransformer<DateCategoryResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * push约会接口
     */
    public void createDate(String tag, PushDate pushDate, Action1<CreateDateResult> onNext, Action1<Throwable> onError) {
        // Sends the PushDate to createDate. The reply is a CreateDateResult.
        addRequest(tag, getNetworkService()
                .createDate(pushDate)
                .compose(new SchedulerTransformer<CreateDateResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 创建私密约会订单
     */
    public void createPrivateDate(String tag, PrivateDateBody privateDateBody, Action1<CreateDateResult> onNext, Action1<Throwable> onError) {
        // Sends the PrivateDateBody to sendPrivateDate. The reply is the same CreateDateResult as
        // createDate.
        addRequest(tag, getNetworkService()
                .sendPrivateDate(privateDateBody)
                .compose(new SchedulerTransformer<CreateDateResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 查询私密约会状态
     */
    public void checkPrivateDate(String tag, String id, Action1<PrivateCheckResult> onNext, Action1<Throwable> onError) {
        // Wraps the id under the single key "otherOpenimUserId", so callers pass only the other
        // user's id.
        HashMap<String, String> map = new HashMap<>();
        map.put("otherOpenimUserId", id);
        addRequest(tag, getNetworkService()
                .privateDateCheck(map)
                .compose(new SchedulerTransformer<PrivateCheckResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 报名邀请约会接口
     */
    public void registerInviteDate(String tag, RegisterInviteBody registerInviteBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the RegisterInviteBody to registerInviteDate. The outcome reaches onNext as a
        // BaseResp.
        addRequest(tag, getNetworkService()
                .registerInviteDate(registerInviteBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 支付宝报名约会 接口   约会
     */
    public void payForDate(String tag, PayRequest payRequest, Action1<PayResult> onNext, Action1<Throwable> onError) {
        // Sends the PayRequest to datePaymentForAlipay. onNext receives a PayResult.
        addRequest(tag, getNetworkService()
                .datePaymentForAlipay(payRequest)
                .compose(new SchedulerTransformer<PayResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 约会点赞
     *
     * @param dateLike
     */
    public void putDateLike(String tag, DateLike dateLike, Action1<DateApproveResp> onNext, Action1<Throwable> onError) {
        // Sends the DateLike to dateAddLike. The reply is a DateApproveResp.
        addRequest(tag, getNetworkService()
                .dateAddLike(dateLike)
                .compose(new SchedulerTransformer<DateApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * 删除约会点赞
     *
     * @param dateLike
     */
    public void deleteDateLike(String tag, DateLike dateLike, Action1<DateApproveResp> onNext, Action1<Throwable> onError) {
        // Sends the same DateLike body type to dateDeleteLike. The reply type matches putDateLike.
        addRequest(tag, getNetworkService()
                .dateDeleteLike(dateLike)
                .compose(new SchedulerTransformer<DateApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * showDateDetail   获取约会的详情
     * @param id
     */
    public void showDateDetail(String tag, String id, Action1<DateDetailResult> onNext, Action1<Throwable> onError) {
        // Passes the id to showDateDetail. The DateDetailResult goes to onNext.
        addRequest(tag, getNetworkService()
                .showDateDetail(id)
                .compose(new SchedulerTransformer<DateDetailResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 报名约会接口
     */
    public void registerDate(String tag, DateRegisterPost dateRegisterPost, Action1<CreateDateResult> onNext, Action1<Throwable> onError) {
        // Sends the DateRegisterPost to registerDate. The reply reuses the CreateDateResult type.
        addRequest(tag, getNetworkService()
                .registerDate(dateRegisterPost)
                .compose(new SchedulerTransformer<CreateDateResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 选择报名者
     */
    public void choseDateRegister(String tag, HashMap<String, String> userId, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // The userId parameter is a whole string map chosen by the caller, and it is passed to
        // choseDateRegister unchanged.
        addRequest(tag, getNetworkService()
                .choseDateRegister(userId)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 发表评论
     */
    public void addDateComment(String tag, DateRespComment dateComment, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the DateRespComment to dateAddComment. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .dateAddComment(dateComment)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 约会的进度
     * @param id
     */
    public void getDateProcess(String tag, String id, Action1<DateProcess> onNext, Action1<Throwable> onError) {
        // Passes the id to getDateProcess. onNext receives a DateProcess.
        addRequest(tag, getNetworkService()
                .getDateProcess(id)
                .compose(new SchedulerTransformer<DateProcess>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 用户签到
     */
    public void incomerSignin(String tag, PostSignin id, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PostSignin to incomerSignin. payerSignin below takes the same body type but
        // calls a different endpoint.
        addRequest(tag, getNetworkService()
                .incomerSignin(id)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     *支付签到
     */
    public void payerSignin(String tag, PostSignin id, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PostSignin to payerSignin.
        addRequest(tag, getNetworkService()
                .payerSignin(id)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * getComplainReason
     */
    public void getComplainReason(String tag, Action1<ComplainReasonResult> onNext, Action1<Throwable> onError) {
        // Calls getComplainReason with no input. The reasons arrive as a ComplainReasonResult.
        addRequest(tag, getNetworkService()
                .getComplainReason()
                .compose(new SchedulerTransformer<ComplainReasonResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取广告Advert
     */
    public void getAdvert(String tag, Action1<Advert> onNext, Action1<Throwable> onError) {
        // This wrapper calls the service method getBanner. The reply is an Advert.
        addRequest(tag, getNetworkService()
                .getBanner()
                .compose(new SchedulerTransformer<Advert>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 发布申诉
     * sendComplain
     * @param pushComplain
     */
    public void sendComplain(String tag, PushComplain pushComplain, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PushComplain to sendComplain. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .sendComplain(pushComplain)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 评价接口
     */
    public void evaluateDate(String tag, RateBody post, Action1<RateResp> onNext, Action1<Throwable> onError) {
        // Sends the RateBody to evaluateDate. onNext receives a RateResp.
        addRequest(tag, getNetworkService()
                .evaluateDate(post)
                .compose(new SchedulerTransformer<RateResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 约会评价列表接口
     *
     * @param params
     */
    public void getEvaluationList(String tag, Map<String, String> params, Action1<EvaluationResult> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getEvaluationList. The reply is an EvaluationResult.
        addRequest(tag, getNetworkService()
                .getEvaluationList(params)
                .compose(new SchedulerTransformer<EvaluationResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * meetingProfile
     *
     * @param params
     */
    public void getMeetingProfile(String tag, String params, Action1<MeetingProfile> onNext, Action1<Throwable> onError) {
        // Passes one plain string to meetingProfile. The MeetingProfile goes to onNext.
        addRequest(tag, getNetworkService()
                .meetingProfile(params)
                .compose(new SchedulerTransformer<MeetingProfile>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * getComplainProcess
     *
     * @param complainId
     */
    public void getComplainProcess(String tag, String complainId, Action1<ComplainProcess> onNext, Action1<Throwable> onError) {
        // Passes the complainId to getComplainProcess. onNext receives a ComplainProcess.
        addRequest(tag, getNetworkService()
                .getComplainProcess(complainId)
                .compose(new SchedulerTransformer<ComplainProcess>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 获取支付宝本地支付的信息
     * @param body
     */
    public void getAlipaymentInfo(String tag, HashMap<String, String> body, Action1<PaymentInfo> onNext, Action1<Throwable> onError) {
        // Forwards the map to getAliPaymentInfo. The PaymentInfo reply type is shared with
        // walletPay and with the Alipay authentication and reward calls.
        addRequest(tag, getNetworkService()
                .getAliPaymentInfo(body)
                .compose(new SchedulerTransformer<PaymentInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 支付宝回调接口
     */
    public void callbackAlipayResult(String tag, AlipayResult alipayResult, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the AlipayResult to callbackAppAlipy. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .callbackAppAlipy(alipayResult)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 获取微信支付信息
     */
    public void getWechatInfo(String tag, HashMap<String, String> hashMap, Action1<WxResult> onNext, Action1<Throwable> onError) {
        // Forwards the map to getWechatInfo. The reply is a WxResult, the type the WeChat payment
        // calls return.
        addRequest(tag, getNetworkService()
                .getWechatInfo(hashMap)
                .compose(new SchedulerTransformer<WxResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /***
     * wallet pay
     */
    public void walletPay(String tag, HashMap<String, String> hashMap, Action1<PaymentInfo> onNext, Action1<Throwable> onError) {
        // Forwards the map to walletPay. The reply is the same PaymentInfo type as the Alipay
        // calls.
        addRequest(tag, getNetworkService()
                .walletPay(hashMap)
                .compose(new SchedulerTransformer<PaymentInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * checkWalletPayCode
     */
    public void checkWalletCode(String tag, PayValidateCode payValidateCode, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PayValidateCode to checkWalletPayCode. The outcome reaches onNext as a
        // BaseResp.
        addRequest(tag, getNetworkService()
                .checkWalletPayCode(payValidateCode)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 查看我的支付宝绑定结果接口
     */
    public void searchBindResult(String tag, Action1<SearchBindResult> onNext, Action1<Throwable> onError) {
        // Calls searchBind with no body. The reply is a SearchBindResult.
        addRequest(tag, getNetworkService()
                .searchBind()
                .compose(new SchedulerTransformer<SearchBindResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取支付宝绑定验证码接口
     */
    public void getBindAccountCode(String tag, BindAlipayBody bindAlipayBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the BindAlipayBody to getBindAccountCode. bindAccount below takes the same body
        // type.
        addRequest(tag, getNetworkService()
                .getBindAccountCode(bindAlipayBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 校验验证码接口  并绑定  支付宝账号
     */
    public void bindAccount(String tag, BindAlipayBody bindAlipayBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the BindAlipayBody to bindAccount. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .bindAccount(bindAlipayBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 解绑接口
     */
    public void unbindAccount(String tag, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Calls unbindAlipay with no input. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .unbindAlipay()
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /**
     * 提现前校验接口
     */
    public void withdrawValidate(String tag, Map<String, BigDecimal> params, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // The map values are BigDecimal, so amounts keep exact decimal digits rather than binary
        // floating-point approximations. The map is passed to withdrawValidate unchanged.
        addRequest(tag, getNetworkService()
                .withdrawValidate(params)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    /**
     * 提现接口 withdrawCash
     */
    public void withdrawCash(String tag, Map<String, Object> params, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // The map has Object values, unlike the BigDecimal map of withdrawValidate. It is passed
        // to withdrawCash unchanged.
        addRequest(tag, getNetworkService()
                .withdrawCash(params)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * uploadUserPhotos
     */
    public void uploadPhotos(String tag, PhotosUploadPost photosUploadPost, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PhotosUploadPost to uploadUserPhotos. The outcome reaches onNext as a
        // BaseResp.
        addRequest(tag, getNetworkService()
                .uploadUserPhotos(photosUploadPost)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 黑名单管理接口  blackMamage
     */
    public void manageBlackList(String tag, BlackBody blackBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the BlackBody to the service method blackMamage, spelled as it is.
        addRequest(tag, getNetworkService()
                .blackMamage(blackBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取用户最新位置的距离和时间  getLatestLocationAndTime
     */
    public void getLatestLocationAndTime(String tag, String params, Action1<DistanceTime> onNext, Action1<Throwable> onError) {
        // Passes one string to getLatestLocationAndTime. The reply is a DistanceTime.
        addRequest(tag, getNetworkService()
                .getLatestLocationAndTime(params)
                .compose(new SchedulerTransformer<DistanceTime>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取我的约会列表数量
     */
    public void getUserDateCount(String tag, Action1<DateCount> onNext, Action1<Throwable> onError) {
        // Calls getUserDateCount with no input. The reply is a DateCount.
        addRequest(tag, getNetworkService()
                .getUserDateCount()
                .compose(new SchedulerTransformer<DateCount>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取用户正在交易的约会接口
     */
    public void getUserDealDate(String tag, Action1<UserDealDate> onNext, Action1<Throwable> onError) {
        // This wrapper calls the service method getUserDealingDate. The reply is a UserDealDate.
        addRequest(tag, getNetworkService()
                .getUserDealingDate()
                .compose(new SchedulerTransformer<UserDealDate>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取开屏广告信息接口  getAdverMessage
     */
    public void getAdverMessage(String tag, Map<String, String> params, Action1<AdverMessage> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to getAdverMessage. The reply is an AdverMessage.
        addRequest(tag, getNetworkService()
                .getAdverMessage(params)
                .compose(new SchedulerTransformer<AdverMessage>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取认证用户信息接口
     */
    public void getApproveUserInfo(String tag, Action1<ApproveUserInfo> onNext, Action1<Throwable> onError, Map<String, String> params) {
        // Here the params map comes after the callbacks, unlike in the other wrappers, so the
        // argument order at call sites differs.
        addRequest(tag, getNetworkService()
                .getApproveUserInfo(params)
                .compose(new SchedulerTransformer<ApproveUserInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 设置备注名接口
     */
    public void setRemarkName(String tag, RemarkBody params, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the RemarkBody to setRemarkName. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .setRemarkName(params)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 获取初始化信息的接口
     */
    public void getInitInfo(String tag, Action1<InitResp> onNext, Action1<Throwable> onError) {
        // Calls getInit with no input. The reply is an InitResp.
        addRequest(tag, getNetworkService()
                .getInit()
                .compose(new SchedulerTransformer<InitResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));

    }

    ////////////////////////////////////////推送/////////////////////////////////

    /**
     * 获取某一用户的待阅及未读消息数量 getUserNoticeList
     */
    public void getUserNoticeList(String tag, UserNoticeListBody userNoticeListBody, Action1<UserNoticeList> onNext, Action1<Throwable> onError) {
        // Sends the UserNoticeListBody to getUserNoticeList. onNext receives a UserNoticeList.
        addRequest(tag, getNetworkService()
                .getUserNoticeList(userNoticeListBody)
                .compose(new SchedulerTransformer<UserNoticeList>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * 获取所有消息的数量 接口   getUserNotice
     */
    public void getUserNotice(String tag, Action1<UserNotice> onNext, Action1<Throwable> onError) {
        // Calls getUserNotice with no input. onNext receives a UserNotice.
        addRequest(tag, getNetworkService()
                .getUserNotice()
                .compose(new SchedulerTransformer<UserNotice>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    ////////////////////////////////////////////////////////////红包 ////////////////////////

    /**
     * 查询红包信息接口 getRedPackageInfo
     */
    public void getRedPackage(String tag, RedPacketBody hashMap, Action1<CheckRedPackResp> onNext, Action1<Throwable> onError) {
        // The parameter named hashMap is actually a RedPacketBody, sent to getRedPackageInfo. The
        // reply is a CheckRedPackResp.
        addRequest(tag, getNetworkService()
                .getRedPackageInfo(hashMap)
                .compose(new SchedulerTransformer<CheckRedPackResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 接收红包信息接口 achieveRedPacket
     */
    public void achieveRedPackage(String tag, HashMap<String, String> hashMap, Action1<AchieveRedpacketResp> onNext, Action1<Throwable> onError) {
        // Forwards the string map to achieveRedPacket. The reply is an AchieveRedpacketResp.
        addRequest(tag, getNetworkService()
                .achieveRedPacket(hashMap)
                .compose(new SchedulerTransformer<AchieveRedpacketResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    //////////////////////////////////聊天  getSecretQuestion ///////////////////////////////

    /**
     *秘密问题问答
     */
    public void getSecretQuestion(String tag, Action1<SecretQuestionResult> onNext, Action1<Throwable> onError) {
        // The request map always holds one fixed "description" entry, and callers supply nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("description", "233");
        addRequest(tag, getNetworkService()
                .getSecretQuestion(map)
                .compose(new SchedulerTransformer<SecretQuestionResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     *  getDisturbSetting  获取用户设置
     */
    public void getDisturbSetting(String tag, Action1<DisturbSettingResp> onNext, Action1<Throwable> onError) {
        // Also sends a map with one fixed "description" entry, with its own literal value.
        HashMap<String, String> map = new HashMap<>();
        map.put("description", "2333");
        addRequest(tag, getNetworkService()
                .getDisturbSetting(map)
                .compose(new SchedulerTransformer<DisturbSettingResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /***
     * postDisturbSetting
     */
    public void postDisturbSetting(String tag, HashMap<String, String> map, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to postDisturbSetting unchanged.
        addRequest(tag, getNetworkService()
                .postDisturbSetting(map)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * checkCanChat
     */
    public void checkCanChat(String tag, HashMap<String, String> map, Action1<CanChatResp> onNext, Action1<Throwable> onError) {
        // Forwards the caller's map to checkCanChat. The reply is a CanChatResp.
        addRequest(tag, getNetworkService()
                .checkCanChat(map)
                .compose(new SchedulerTransformer<CanChatResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 支付宝支付 认证账号费用
     */
    public void payAlipayAuthentication(String tag, Action1<PaymentInfo> onNext, Action1<Throwable> onError) {
        // Calls payAlipayAuthentication with no input and returns a PaymentInfo. The WeChat
        // version below returns a WxResult instead.
        addRequest(tag, getNetworkService()
                .payAlipayAuthentication()
                .compose(new SchedulerTransformer<PaymentInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 微信支付 认证账号费用
     */
    public void payWechatAuthentication(String tag, Action1<WxResult> onNext, Action1<Throwable> onError) {
        // Calls payWechatAuthentication with no input. The reply is a WxResult.
        addRequest(tag, getNetworkService()
                .payWechatAuthentication()
                .compose(new SchedulerTransformer<WxResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

//////////////////////// Sound  //////////////////////////////////////////////////

    /**
     * push声音
     * pushSound
     */
    public void pushSound(String tag, PushSound pushSound, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the PushSound to pushSound. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .pushSound(pushSound)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取附近的声音列表 getNearAudioList
     */
    public void getNearSounds(String tag, NearSoundBody nearSoundBody, Action1<SoundListResp> onNext, Action1<Throwable> onError) {
        // Sends the NearSoundBody to getNearAudioList. The sounds arrive as a SoundListResp.
        addRequest(tag, getNetworkService()
                .getNearAudioList(nearSoundBody)
                .compose(new SchedulerTransformer<SoundListResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * getCommendAudioList
     * 获取推荐声音列表
     */
    public void getcommendSounds(String tag, NearSoundBody nearSoundBody, Action1<SoundListResp> onNext, Action1<Throwable> onError) {
        // Takes the same NearSoundBody type as getNearSounds but calls getCommendAudioList.
        addRequest(tag, getNetworkService()
                .getCommendAudioList(nearSoundBody)
                .compose(new SchedulerTransformer<SoundListResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * approveSound
     * 声音点赞
     */
    public void approveSound(String tag, String audioId, Action1<SoundApproveResp> onNext, Action1<Throwable> onError) {
        // Wraps the id under the single key "audioId", so callers pass only the id string.
        HashMap<String, String> map = new HashMap<>();
        map.put("audioId", audioId);
        addRequest(tag, getNetworkService()
                .approveSound(map)
                .compose(new SchedulerTransformer<SoundApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     *  取消对声音点赞
     * deleteApproveSound
     */
    public void deleteApproveSound(String tag, String audioId, Action1<SoundApproveResp> onNext, Action1<Throwable> onError) {
        // Builds the same single-key "audioId" map and sends it to deleteApproveSound.
        HashMap<String, String> map = new HashMap<>();
        map.put("audioId", audioId);
        addRequest(tag, getNetworkService()
                .deleteApproveSound(map)
                .compose(new SchedulerTransformer<SoundApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }
    /***
     * treadSound
     */
    public void treadSound(String tag, String audioId, String state, Action1<SoundApproveResp> onNext, Action1<Throwable> onError) {
        // Builds a map with two keys. The "type" key carries the state argument unchanged next to
        // "audioId".
        HashMap<String, String> map = new HashMap<>();
        map.put("audioId", audioId);
        map.put("type", state);
        addRequest(tag, getNetworkService()
                .treadSound(map)
                .compose(new SchedulerTransformer<SoundApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * commentSound
     * 评论声音
     */
    public void addSoundComment(String tag, SoundCommentBody soundCommentBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the SoundCommentBody to commentSound. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .commentSound(soundCommentBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * 红包打赏
     */
    public void packetReward(String tag, RewardSoundBody rewardSoundBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the RewardSoundBody to packetRewardSound. The outcome reaches onNext as a
        // BaseResp.
        addRequest(tag, getNetworkService()
                .packetRewardSound(rewardSoundBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 打赏面对
     */
    public void faceBoardReward(String tag, RewardFaceBoardBody rewardSoundBody, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // The parameter named rewardSoundBody is actually a RewardFaceBoardBody, sent to
        // rewardFaceBoard.
        addRequest(tag, getNetworkService()
                .rewardFaceBoard(rewardSoundBody)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取声音详情getSoundDetail
     */
    public void getSoundDetail(String tag, String audioId, Action1<SoundDetail> onNext, Action1<Throwable> onError) {
        // Passes the audioId straight to getSoundDetail, not wrapped in a map as approveSound
        // does.
        addRequest(tag, getNetworkService()
                .getSoundDetail(audioId)
                .compose(new SchedulerTransformer<SoundDetail>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 支付宝打赏声音rewardSoundAlipay
     */
    public void payAlipayRewardSound(String tag, RewardSoundBody body, Action1<PaymentInfo> onNext, Action1<Throwable> onError) {
        // Sends the RewardSoundBody to rewardSoundAlipay. The reply is a PaymentInfo.
        addRequest(tag, getNetworkService()
                .rewardSoundAlipay(body)
                .compose(new SchedulerTransformer<PaymentInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 微信打赏声音   rewardSoundwechat
     */
    public void payWechatRewardSound(String tag, RewardSoundBody body, Action1<WxResult> onNext, Action1<Throwable> onError) {
        // Sends the same RewardSoundBody type to rewardSoundwechat. The reply is a WxResult.
        addRequest(tag, getNetworkService()
                .rewardSoundwechat(body)
                .compose(new SchedulerTransformer<WxResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 支付宝 面对打赏
     */
    public void payAlipayRewardFaceBoard(String tag, RewardFaceBoardBody body, Action1<PaymentInfo> onNext, Action1<Throwable> onError) {
        // Sends the RewardFaceBoardBody to rewardFaceBoardAlipay. The reply is a PaymentInfo.
        addRequest(tag, getNetworkService()
                .rewardFaceBoardAlipay(body)
                .compose(new SchedulerTransformer<PaymentInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 微信 面对打赏
     */
    public void payWechatRewardFaceBoard(String tag, RewardFaceBoardBody body, Action1<WxResult> onNext, Action1<Throwable> onError) {
        // Sends the RewardFaceBoardBody to rewardFaceBoardwechat. The reply is a WxResult.
        addRequest(tag, getNetworkService()
                .rewardFaceBoardwechat(body)
                .compose(new SchedulerTransformer<WxResult>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取听他的声音
     */
    public void getUserSounds(String tag, String userId, String lastId, Action1<SoundListResp> onNext, Action1<Throwable> onError) {
        // Passes userId and lastId to getUserAudioList as two separate arguments rather than as a
        // body.
        addRequest(tag, getNetworkService()
                .getUserAudioList(userId, lastId)
                .compose(new SchedulerTransformer<SoundListResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取用户的打赏列表
     */
    public void getRewardList(String tag, RewardListBody rewardListBody, Action1<RewardListResp> onNext, Action1<Throwable> onError) {
        // Sends the RewardListBody to getRewardList. The reply is a RewardListResp.
        addRequest(tag, getNetworkService()
                .getRewardList(rewardListBody)
                .compose(new SchedulerTransformer<RewardListResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * deleteSound 删除自己的声音
     */
    public void deleteSound(String tag, String audioId, String userId, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Builds a map with the keys "audioId" and "userId", both taken unchanged from the
        // arguments.
        HashMap<String, String> map = new HashMap<>();
        map.put("audioId", audioId);
        map.put("userId", userId);
        addRequest(tag, getNetworkService()
                .deleteSound(map)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取单个面对的信息
     */
    public void getFaceDetail(String tag, String faceId, Action1<FaceDetails> onNext, Action1<Throwable> onError) {
        // Passes the faceId to getFaceDetails. onNext receives a FaceDetails.
        addRequest(tag, getNetworkService()
                .getFaceDetails(faceId)
                .compose(new SchedulerTransformer<FaceDetails>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取面对列表getFaceBoard
     */
    public void getFaceBoard(String tag, FaceBoardQueryParam faceBoardQueryParam, Action1<FaceBoardResp> onNext, Action1<Throwable> onError) {
        // Sends the FaceBoardQueryParam to getFaceBoard. The reply is a FaceBoardResp.
        addRequest(tag, getNetworkService()
                .getFaceBoard(faceBoardQueryParam)
                .compose(new SchedulerTransformer<FaceBoardResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * putSoundListenCount
     */
    public void putSoundPlayCount(String tag, String audioId, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Builds a single-key "audioId" map for putSoundListenCount.
        HashMap<String, String> map = new HashMap<>();
        map.put("audioId", audioId);
        addRequest(tag, getNetworkService()
                .putSoundListenCount(map)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /***
     * 面对点赞   faceAddLike
     */
    public void addLikeFaceBoard(String tag, String detailId, Action1<FaceBoardApproveResp> onNext, Action1<Throwable> onError) {
        // Wraps the id under the single key "detailId" for faceAddLike.
        HashMap<String, String> map = new HashMap<>();
        map.put("detailId", detailId);
        addRequest(tag, getNetworkService()
                .faceAddLike(map)
                .compose(new SchedulerTransformer<FaceBoardApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /***
     * 面对取消点赞  faceDeleteLike
     */
    public void deleteLikeFaceBoard(String tag, String detailId, Action1<FaceBoardApproveResp> onNext, Action1<Throwable> onError) {
        // Builds the same single-key "detailId" map and sends it to faceDeleteLike.
        HashMap<String, String> map = new HashMap<>();
        map.put("detailId", detailId);
        addRequest(tag, getNetworkService()
                .faceDeleteLike(map)
                .compose(new SchedulerTransformer<FaceBoardApproveResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 面对评论 addFaceComment    commentFace
     */
    public void addFaceComment(String tag, FaceCommentBody body, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the FaceCommentBody to commentFace. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .commentFace(body)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取颜值信息详情  getFaceScoreDetail   getFaceList
     */
    public void getFaceScoreDetail(String tag, FaceScoreBoy faceScoreBoy, Action1<FaceScoreDetail> onNext, Action1<Throwable> onError) {
        // This wrapper calls getFaceList with the FaceScoreBoy body. The reply is a
        // FaceScoreDetail.
        addRequest(tag, getNetworkService()
                .getFaceList(faceScoreBoy)
                .compose(new SchedulerTransformer<FaceScoreDetail>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * 颜值打分列表   getScoreList
     */
    public void getScoreList(String tag, ScoreQueryParam scoreQueryParam, Action1<ScoreInfo> onNext, Action1<Throwable> onError) {
        // Sends the ScoreQueryParam to getScoreList. The reply is a ScoreInfo.
        addRequest(tag, getNetworkService()
                .getScoreList(scoreQueryParam)
                .compose(new SchedulerTransformer<ScoreInfo>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /***
     * 获取老的面对列表     getOldFaceBoard
     */
    public void getOldFaceBoard(String tag, FaceBoardScoreQueryParam faceBoardQueryParam, Action1<FaceBoardResp> onNext, Action1<Throwable> onError) {
        // Sends the FaceBoardScoreQueryParam to getOldFaceBoard. The reply is the same
        // FaceBoardResp type as getFaceBoard.
        addRequest(tag, getNetworkService()
                .getOldFaceBoard(faceBoardQueryParam)
                .compose(new SchedulerTransformer<FaceBoardResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    ////////////////////////////广场 ////////////////////////

    /***
     * 广场列表 getSquareList
     */
    public void getSquareList(String tag, SquareReqBody body, Action1<SquareResp> onNext, Action1<Throwable> onError) {
        // Sends the SquareReqBody to getSquareList. The reply is a SquareResp.
        addRequest(tag, getNetworkService()
                .getSquareList(body)
                .compose(new SchedulerTransformer<SquareResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    //////////////////////////////////愿望////////////////////////////

    /**
     * 发布许愿 pushWish
     */
    public void pushWish(String tag, PushWish result, Action1<PushWishResp> onNext, Action1<Throwable> onError) {
        // Sends the PushWish to pushWish. The reply is a PushWishResp.
        addRequest(tag, getNetworkService()
                .pushWish(result)
                .compose(new SchedulerTransformer<PushWishResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }


    /**
     * 热门许愿榜信息 getHotWish
     */
    public void getHotWish(String tag, Action1<HotWish> onNext, Action1<Throwable> onError) {
        // The map stays empty, so getHotWish receives an empty map rather than null.
        HashMap<String, String> map = new HashMap<>();
        addRequest(tag, getNetworkService()
                .getHotWish(map)
                .compose(new SchedulerTransformer<HotWish>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 附近愿望列表 getNearWish
     */
    public void getNearWish(String tag, WishReqBody body, Action1<NearWishResp> onNext, Action1<Throwable> onError) {
        // Sends the WishReqBody to getNearWish. The reply is a NearWishResp.
        addRequest(tag, getNetworkService()
                .getNearWish(body)
                .compose(new SchedulerTransformer<NearWishResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 愿望打赏和点赞  doWishAction
     */
    public void doWishAction(String tag, WishActionBody body, Action1<BaseResp> onNext, Action1<Throwable> onError) {
        // Sends the WishActionBody to doWishAction. The outcome reaches onNext as a BaseResp.
        addRequest(tag, getNetworkService()
                .doWishAction(body)
                .compose(new SchedulerTransformer<BaseResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取他的愿望列表    getUserWishList
     */
    public void getUserWish(String tag, UserWishReqBody body, Action1<NearWishResp> onNext, Action1<Throwable> onError) {
        // Sends the UserWishReqBody to getUserWishList. The reply is the same NearWishResp type as
        // getNearWish.
        addRequest(tag, getNetworkService()
                .getUserWishList(body)
                .compose(new SchedulerTransformer<NearWishResp>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * 获取许愿详情 getWishDetail
     */
    public void getWishDetail(String tag, String wishId, Action1<WishDetail> onNext, Action1<Throwable> onError) {
        // Passes the wishId to getWishDetail. The reply is a WishDetail.
        addRequest(tag, getNetworkService()
                .getWishDetail(wishId)
                .compose(new SchedulerTransformer<WishDetail>())
                .subscribe(onNext, onError, getCompleteAction(tag)));
    }

    /**
     * Each wrapper creates a new instance, and the instance holds no state of its own. As a
     * non-static inner class of the enum, it reaches getScheduler of the single constant. It
     * implements the raw Transformer, so the compiler does not check its types.
     */
    class SchedulerTransformer<T> implements Observable.Transformer {
        @Override
        public Object call(Object o) {
            // compose hands over the upstream Observable. The unchecked cast restores T so that
            // applySchedulers can be typed, and the result goes back out as Object.
            return applySchedulers((Observable<T>) o);
        }

        // 在默认调度器上执行，结果回到主线程
        public Observable<T> applySchedulers(Observable<T> observable) {
            // subscribeOn runs the subscription, and so the service call, on the io scheduler.
            // unsubscribeOn moves teardown there too, so when cancelRequest runs on the main
            // thread, upstream disposal does not run on that thread. observeOn delivers onNext,
            // onError and completion on the main thread, where callbacks may touch views.
            return observable
                    .subscribeOn(getScheduler())
                    .unsubscribeOn(getScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
