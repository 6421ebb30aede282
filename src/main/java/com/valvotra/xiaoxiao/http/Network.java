/*
 * Gives the app one shared entry point for its remote calls. Every public request method takes a
 * caller tag plus success and error callbacks. It builds the matching observable from a
 * NetworkService created on first use, composes it with a new SchedulerTransformer, subscribes,
 * and hands the resulting subscription to addRequest under that tag. The tag map ties each running
 * request to its owner, so a screen can stop its own work with cancelRequest or stop everything
 * with cancelAllRequest. A request that finishes normally removes itself through the action from
 * getCompleteAction, and every change to the map is logged.
 */
package com.valvotra.xiaoxiao.http;

import android.util.Log;

import com.valvotra.xiaoxiao.bean.DateCount;
import com.valvotra.xiaoxiao.bean.DistanceTime;
import com.valvotra.xiaoxiao.bean.UploadTokenType;
import com.valvotra.xiaoxiao.model.Advert;
import com.valvotra.xiaoxiao.model.AlipayResult;
import com.valvotra.xiaoxiao.model.ApproveUserInfo;
import com.valvotra.xiaoxiao.model.Balance;
import com.valvotra.xiaoxiao.model.BaseResp;
import com.valvotra.xiaoxiao.model.BindAlipayBody;
import com.valvotra.xiaoxiao.model.BlackBody;
import com.valvotra.xiaoxiao.model.ComplainProcess;
import com.valvotra.xiaoxiao.model.ComplainReasonResult;
import com.valvotra.xiaoxiao.model.CreateDateResult;
import com.valvotra.xiaoxiao.model.DateApproveResp;
import com.valvotra.xiaoxiao.model.DateCategoryResult;
import com.valvotra.xiaoxiao.model.DateDetailResult;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.DateListResult;
import com.valvotra.xiaoxiao.model.DateProcess;
import com.valvotra.xiaoxiao.model.DateRegisterPost;
import com.valvotra.xiaoxiao.model.DateRespComment;
import com.valvotra.xiaoxiao.model.Details;
import com.valvotra.xiaoxiao.model.DyRespComment;
import com.valvotra.xiaoxiao.model.DynamicApproveResp;
import com.valvotra.xiaoxiao.model.DynamicDetailResp;
import com.valvotra.xiaoxiao.model.DynamicLike;
import com.valvotra.xiaoxiao.model.DynamicResp;
import com.valvotra.xiaoxiao.model.EvaluationResult;
import com.valvotra.xiaoxiao.model.IdPassword;
import com.valvotra.xiaoxiao.model.LoginSuccess;
import com.valvotra.xiaoxiao.model.MeetingProfile;
import com.valvotra.xiaoxiao.model.PayRequest;
import com.valvotra.xiaoxiao.model.PayResult;
import com.valvotra.xiaoxiao.model.PayValidateCode;
import com.valvotra.xiaoxiao.model.PaymentInfo;
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.model.PhonePassword;
import com.valvotra.xiaoxiao.model.PhotosUploadPost;
import com.valvotra.xiaoxiao.model.PostSignin;
import com.valvotra.xiaoxiao.model.PushComplain;
import com.valvotra.xiaoxiao.model.PushDate;
import com.valvotra.xiaoxiao.model.PushDynamic;
import com.valvotra.xiaoxiao.model.RateBody;
import com.valvotra.xiaoxiao.model.RateResp;
import com.valvotra.xiaoxiao.model.RegisterRequestBody;
import com.valvotra.xiaoxiao.model.RegisterResult;
import com.valvotra.xiaoxiao.model.RelationShipBody;
import com.valvotra.xiaoxiao.model.ReportModel;
import com.valvotra.xiaoxiao.model.ReportReason;
import com.valvotra.xiaoxiao.model.SearchBindResult;
import com.valvotra.xiaoxiao.model.UpdateUserInfo;
import com.valvotra.xiaoxiao.model.UploadToken;
import com.valvotra.xiaoxiao.model.UserDealDate;
import com.valvotra.xiaoxiao.model.UserDetail;
import com.valvotra.xiaoxiao.model.VerificationPost;
import com.valvotra.xiaoxiao.model.VerificationResult;
import com.valvotra.xiaoxiao.model.WalletAvailableBalance;
import com.valvotra.xiaoxiao.util.UserSession;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A single-constant enum, so INSTANT is the one instance and all callers share its tag map,
 * scheduler and service.
 */
public enum Network {
    INSTANT;
    /**
     * Log tag for the tag list that monitorsRequest prints.
     */
    private static final String TAG = "Network";
    /**
     * Keyed by caller tag, so it holds at most one subscription per tag. An entry leaves the map
     * when its request completes normally, when cancelRequest is called with its tag, or
     * through cancelAllRequest. A request that ends in error has no completion action, so its
     * entry stays until the tag is reused or cancelled, or everything is cancelled.
     */
    private HashMap<String, Subscription> requestList = new HashMap<>();
    /**
     * Stays null until getScheduler first runs; after that, every SchedulerTransformer reuses this
     * one object.
     */
    private Scheduler defaultScheduler;
    /**
     * Stays null until getNetworkService first runs. Every request method reaches the service only
     * through that getter, so the service is built on the first request.
     */
    private NetworkService networkService;

    /**
     * Creates the service through NetworkService.ApiFactory.create on the first call only, and
     * returns that same object on every later call.
     */
    public NetworkService getNetworkService() {
        if (networkService == null) {
            networkService = NetworkService.ApiFactory.create();
        }
        return networkService;
    }

    /**
     * Returns the Schedulers.io scheduler, created on the first call. SchedulerTransformer asks
     * for it twice per request and receives the same object both times.
     */
    public Scheduler getScheduler() {
        if (defaultScheduler == null) {
            defaultScheduler = Schedulers.io();
        }
        return defaultScheduler;
    }

    /**
     * The subscription is already running when it arrives, because subscribe() is evaluated before
     * this method is called. A tag already present is cancelled first, so only the newest request
     * under that tag can still deliver results. put then stores the new subscription under
     * that tag.
     */
    public void addRequest(String tag, Subscription ms) {
        // This must come before put. Otherwise put would replace the older subscription in the map
        // and drop the only reference that could stop it, leaving two live requests under one tag.
        // Example: a second call with tag "login" unsubscribes the first, removes it, and then
        // stores the new one, so the map still holds a single "login" entry.
        if (requestList.containsKey(tag)) {
            cancelRequest(tag);
        }
        requestList.put(tag, ms);
        // Logs after put, so each log line shows the map as it stands once the add is done.
        monitorsRequest();
    }

    /**
     * An entry whose subscription is already unsubscribed is not unsubscribed again, but it is
     * still removed. An unknown tag is ignored. The tag list is logged in every
     * case.
     */
    public void cancelRequest(String tag) {
        // An unknown tag falls through to the log call only, so calling this twice with the same
        // tag does nothing more the second time.
        if (requestList.containsKey(tag)) {
            // After unsubscribe, the success, error and completion callbacks given at subscribe
            // time should receive nothing more from this request.
            if (!requestList.get(tag).isUnsubscribed()) {
                requestList.get(tag).unsubscribe();
            }
            // The entry is removed whether or not it was still live. This is how a finished
            // request leaves the map when its completion action calls here.
            requestList.remove(tag);
        }
        monitorsRequest();
    }

    /**
     * Prints every tag in the map, each followed by "-->" and a newline, in HashMap iteration
     * order, which is unspecified. With tags "login" and "logout" the message is
     * "monitorsRequestStatus:" followed by the lines "login-->" and "logout-->". With an empty map
     * it is the prefix alone.
     */
    private void monitorsRequest() {
        // keySet is a live view of the map, and this method only reads it.
        Set<String> set = requestList.keySet();
        StringBuilder sb = new StringBuilder("");
        for (String tag : set) {
            sb.append(tag).append("-->\n");
        }
        Log.d(TAG, "monitorsRequestStatus:" + sb.toString());
    }

    /**
     * Unsubscribes each subscription that is still live, removes every entry, and then logs the
     * empty tag list. Later addRequest calls work as before.
     */
    public void cancelAllRequest() {
        Iterator<Map.Entry<String, Subscription>> mIterator = requestList.entrySet().iterator();
        while (mIterator.hasNext()) {
            Map.Entry<String, Subscription> mEntry = mIterator.next();
            if (!mEntry.getValue().isUnsubscribed()) {
                mEntry.getValue().unsubscribe();
            }
            // Removing through the iterator, instead of through requestList.remove or
            // cancelRequest, is what lets entries be deleted while the entry set is being walked
            // without a ConcurrentModificationException.
            mIterator.remove();
        }
        monitorsRequest();
    }

    // Runs the request on the default scheduler and delivers results on the scheduler from rx.a.b.a
    class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
        @Override
        public Observable<T> call(Observable<T> tObservable) {
            // Both of the first two steps receive the same object from getScheduler, which builds
            // it on the first request if needed.
            return tObservable.b(getScheduler())
                    .c(getScheduler())
                    .a(rx.a.b.a.a());
        }
    }

    /**
     * The returned action captures the tag and is passed to subscribe as the completion callback.
     * A request that finishes normally therefore cleans up its own map entry.
     */
    public Action0 getCompleteAction(final String tag) {
        return new Action0() {
            @Override
            public void call() {
                // The lookup goes by tag alone, so this removes whatever subscription is stored
                // under the tag at the moment it runs.
                cancelRequest(tag);
            }
        };
    }

    /**
     * Every request method below has this shape: build the call from getNetworkService, compose it
     * with a new SchedulerTransformer, subscribe with the caller's callbacks plus
     * getCompleteAction(tag), and pass the subscription to addRequest. subscribe runs first, so
     * the tag is registered only after the call has started. Reusing a tag held by another caller
     * cancels that caller's request.
     */
    public void getVerificationCode(final String tag, String phone, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().registerVerification(phone)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * The VerificationPost is sent unchanged, and the reply type is VerificationResult, not the
     * BaseResp that getVerificationCode delivers.
     */
    public void checkVerificationCode(final String tag, VerificationPost verificationPost, Action1<VerificationResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().checkVerificationCode(verificationPost)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Forwards the RegisterRequestBody unchanged to the service's registerUser call.
     */
    public void putUserInfo(final String tag, RegisterRequestBody requestBody, Action1<RegisterResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().registerUser(requestBody)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The LoginSuccess goes straight to the success callback. Nothing in this class stores it, so
     * any session data must be saved by the caller.
     */
    public void login(final String tag, IdPassword idPassword, Action1<LoginSuccess> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().login(idPassword)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Sends only the phone string to the service's forget call; the reply is a plain BaseResp.
     */
    public void forget(final String tag, String phone, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().forget(phone)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The PhonePassword body is passed through unchanged to resetPassword.
     */
    public void resetPassword(final String tag, PhonePassword password, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().resetPassword(password)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * No arguments are sent from here. Nothing in this class clears UserSession or cancels other
     * pending requests when this runs; a caller that needs that must call cancelAllRequest itself.
     */
    public void logout(final String tag, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().logout()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Sends a PushDynamic body to sendDynamic. The multipart variant below takes separate
     * RequestBody parts instead.
     */
    public void pushDynamic(final String tag, PushDynamic pushDynamic, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().sendDynamic(pushDynamic)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * The map of okhttp RequestBody values is built entirely by the caller and passed to
     * pushDynamicForMultiMore unchanged.
     */
    public void pushDynamicMultiMore(final String tag, Map<String, RequestBody> map, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().pushDynamicForMultiMore(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    public void modifyUserInfo(final String tag, UpdateUserInfo pushDynamic, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().modifyUserInfo(pushDynamic)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Passes the user id string to the service's getUserDetail and delivers a UserDetail.
     */
    public void getUserDetailTest(final String tag, String userid, Action1<UserDetail> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getUserDetail(userid)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The five people-list methods starting here all deliver a PeopleList and pass the caller's
     * query map unchanged, so any paging or filter keys are chosen entirely by the caller.
     */
    public void getNearPeopleList(final String tag, Map<String, String> map, Action1<PeopleList> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getNearUserList(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getFriendPeopleList(final String tag, Map<String, String> map, Action1<PeopleList> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getFriendUserList(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getFansPeopleList(final String tag, Map<String, String> map, Action1<PeopleList> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getFansUserList(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getVisitorList(final String tag, Map<String, String> map, Action1<PeopleList> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getVisitorList(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getAttentionPeopleList(final String tag, Map<String, String> map, Action1<PeopleList> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getAttentionUserList(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Takes one search string instead of a map, yet delivers the same PeopleList type as the list
     * methods above.
     */
    public void findUser(final String tag, String context, Action1<PeopleList> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().findUser(context)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Only the other user's id comes from the caller. The current user's id is read from
     * UserSession.getUserId when this method runs and is fixed into the RelationShipBody at that
     * point.
     */
    public void attentionUser(final String tag, String ouserid, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().attentionUser(new RelationShipBody(ouserid, UserSession.getUserId()))
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Builds the same RelationShipBody as attentionUser, with the other user's id first and the
     * session user's id second, but sends it to removeAttention.
     */
    public void removeAttention(final String tag, String ouserid, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().removeAttention(new RelationShipBody(ouserid, UserSession.getUserId()))
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Takes no request arguments and delivers a WalletAvailableBalance.
     */
    public void getWalletInfo(final String tag,  Action1<WalletAvailableBalance> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getWalletInfo()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * The two date strings reach getAccountDetailList exactly as passed; this method does not
     * check their format or order.
     */
    public void getBalanceList(final String tag, String startDate, String endDate, Action1<Balance> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getAccountDetailList(startDate, endDate)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Sends a single date string and delivers a Details result.
     */
    public void getAmountDetails(final String tag, String date, Action1<Details> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getAmountDetails(date)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The UploadTokenType.Type annotation lets lint check that callers pass one of its declared
     * values. At run time the string is sent as is.
     */
    public void getUploadToken(final String tag,@UploadTokenType.Type String type, Action1<UploadToken> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getUploadToken(type)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The three dynamic-list methods starting here share the DynamicResp result type and pass the
     * params map unchanged.
     */
    public void getNearDynamic(final String tag, Map<String, String> params, Action1<DynamicResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getNearDynamicList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getFriendDynamic(final String tag, Map<String, String> params, Action1<DynamicResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getFriendDynamicList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getUserdDynamic(final String tag, Map<String, String> params, Action1<DynamicResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getUserDynamicList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Adding and deleting a like use the same DynamicLike body and DynamicApproveResp result; only
     * the service call differs.
     */
    public void putDynamicLike(final String tag, DynamicLike dynamicLike, Action1<DynamicApproveResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().dynamicAddLike(dynamicLike)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void deleteDynamicLike(final String tag, DynamicLike dynamicLike, Action1<DynamicApproveResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().dynamicDeleteLike(dynamicLike)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Fetches one dynamic by its id string and delivers a DynamicDetailResp.
     */
    public void getDynamicDetail(final String tag, String dId, Action1<DynamicDetailResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().showDynamicDetail(dId)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Sends a DyRespComment body; the date counterpart is addDateComment, which uses
     * DateRespComment.
     */
    public void addComment(final String tag, DyRespComment dyRespComment, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().addComment(dyRespComment)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Declares a HashMap with Object values, unlike the String maps elsewhere, and passes it to
     * deleteDynamic as is.
     */
    public void deleteDynamic(final String tag, HashMap<String, Object> params, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().deleteDynamic(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The type string selects which reasons are fetched, and the list arrives as a ReportReason;
     * addReport below sends the filled-in ReportModel.
     */
    public void getReportReason(final String tag, String type, Action1<ReportReason> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getReportReason(type)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    public void addReport(final String tag, ReportModel reportModel, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().addReport(reportModel)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The three date-list methods starting here follow the dynamic lists: each passes the params
     * map unchanged and delivers a DateListResult.
     */
    public void getNearDateList(final String tag, Map<String, String> params, Action1<DateListResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getNearDateList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getFriendDateList(final String tag, Map<String, String> params, Action1<DateListResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getFriendDateList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void getUserDateList(final String tag, Map<String, String> params, Action1<DateListResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getUserDateList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Takes no arguments and delivers the DateCategoryResult.
     */
    public void getDateCategory(final String tag, Action1<DateCategoryResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getDateCategory()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * createDate and registerDate both deliver a CreateDateResult, but they send different bodies
     * to different service calls.
     */
    public void createDate(final String tag, PushDate pushDate, Action1<CreateDateResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().createDate(pushDate)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Sends the PayRequest to datePaymentForAlipay and hands the PayResult to success untouched.
     */
    public void payForDate(final String tag, PayRequest payRequest, Action1<PayResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().datePaymentForAlipay(payRequest)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The date like pair mirrors the dynamic like pair: the same DateLike body and DateApproveResp
     * result, with only the service call differing.
     */
    public void putDateLike(final String tag, DateLike dateLike, Action1<DateApproveResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().dateAddLike(dateLike)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void deleteDateLike(final String tag, DateLike dateLike, Action1<DateApproveResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().dateDeleteLike(dateLike)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Fetches one date by the given id string and delivers a DateDetailResult.
     */
    public void showDateDetail(final String tag, String paramsId, Action1<DateDetailResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().showDateDetail(paramsId)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    public void registerDate(final String tag, DateRegisterPost dateRegisterPost, Action1<CreateDateResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().registerDate(dateRegisterPost)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The params HashMap is passed unchanged to choseDateRegister, and the reply is a plain
     * BaseResp.
     */
    public void choseDateRegister(final String tag, HashMap<String, String> params, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().choseDateRegister(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Sends a DateRespComment body to the service's dateAddComment call.
     */
    public void addDateComment(final String tag, DateRespComment dateRespComment, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().dateAddComment(dateRespComment)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Fetches a DateProcess for the given date id; the id is not checked here.
     */
    public void getDateProcess(final String tag, String dateID, Action1<DateProcess> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getDateProcess(dateID)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * incomerSignin and payerSignin send the same PostSignin type to two different service calls.
     * Nothing here picks between them, so the caller chooses.
     */
    public void incomerSignin(final String tag, PostSignin postSignin, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().incomerSignin(postSignin)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void payerSignin(final String tag, PostSignin postSignin, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().payerSignin(postSignin)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Takes no arguments and delivers a ComplainReasonResult; sendComplain below sends the chosen
     * PushComplain.
     */
    public void getComplainReason(final String tag, Action1<ComplainReasonResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getComplainReason()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Calls the service's getBanner and delivers an Advert.
     */
    public void getAdvert(final String tag, Action1<Advert> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getBanner()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    public void sendComplain(final String tag, PushComplain pushComplain, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().sendComplain(pushComplain)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Sends a RateBody to evaluateDate and delivers a RateResp, not a BaseResp.
     */
    public void evaluateDate(final String tag, RateBody body, Action1<RateResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().evaluateDate(body)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * The params map is passed unchanged, and the reply is an EvaluationResult.
     */
    public void getEvaluationList(final String tag, Map<String, String> params, Action1<EvaluationResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getEvaluationList(params)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Passes the user id to the service's meetingProfile call and delivers a MeetingProfile.
     */
    public void getMeetingProfile(final String tag, String userId, Action1<MeetingProfile> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().meetingProfile(userId)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Fetches a ComplainProcess for the given id string.
     */
    public void getComplainProcess(final String tag, String id, Action1<ComplainProcess> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getComplainProcess(id)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * The map is sent unchanged to getAliPaymentInfo, and a PaymentInfo comes back. walletPay
     * below delivers the same type.
     */
    public void getAlipaymentInfo(final String tag, HashMap<String, String> map, Action1<PaymentInfo> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getAliPaymentInfo(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Forwards the caller-built AlipayResult to the service's callbackAppAlipy and delivers a
     * BaseResp.
     */
    public void callbackAlipayResult(final String tag, AlipayResult alipayResult, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().callbackAppAlipy(alipayResult)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Sends the caller's HashMap to the service's walletPay and delivers a PaymentInfo.
     */
    public void walletPay(final String tag, HashMap<String, String> map, Action1<PaymentInfo> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().walletPay(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * A PayValidateCode body goes to checkWalletPayCode, and only a BaseResp comes back.
     */
    public void checkWalletCode(final String tag, PayValidateCode code, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().checkWalletPayCode(code)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Takes no arguments and calls the service's searchBind, delivering a SearchBindResult.
     */
    public void searchBindResult(final String tag, Action1<SearchBindResult> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().searchBind()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * getBindAccountCode and bindAccount send the same BindAlipayBody type to two different
     * service calls.
     */
    public void getBindAccountCode(final String tag, BindAlipayBody bindAlipayBody, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getBindAccountCode(bindAlipayBody)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    public void bindAccount(final String tag, BindAlipayBody bindAlipayBody, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().bindAccount(bindAlipayBody)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * No body is sent from here; the service's unbindAlipay call receives no arguments.
     */
    public void unbindAccount(final String tag,  Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().unbindAlipay()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * The map values are BigDecimal, so amounts stay exact decimals as the caller gave them up to
     * the point the service call receives them.
     */
    public void withdrawValidate(final String tag, Map<String, BigDecimal> map, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().withdrawValidate(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * The map declares Object values, so its entries are not limited to one type here; it goes to
     * withdrawCash unchanged.
     */
    public void withdrawCash(final String tag, Map<String, Object> map, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().withdrawCash(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Sends a PhotosUploadPost body to uploadUserPhotos rather than the multipart parts that
     * pushDynamicMultiMore uses.
     */
    public void uploadPhotos(final String tag, PhotosUploadPost post, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().uploadUserPhotos(post)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * Forwards the BlackBody as given to the service's blackMamage call.
     */
    public void manageBlackList(final String tag, BlackBody blackBody, Action1<BaseResp> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().blackMamage(blackBody)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }





    /**
     * Passes the user id to getLatestLocationAndTime and delivers a DistanceTime.
     */
    public void getLatestLocationAndTime(final String tag,String userid, Action1<DistanceTime> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getLatestLocationAndTime(userid)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Takes no arguments and delivers a DateCount.
     */
    public void getUserDateCount(final String tag, Action1<DateCount> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getUserDateCount()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


    /**
     * Calls the service's getUserDealingDate and delivers a UserDealDate.
     */
    public void getUserDealDate(final String tag, Action1<UserDealDate> success, Action1<Throwable> error) {
        addRequest(tag, getNetworkService().getUserDealingDate()
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }

    /**
     * This is the only method here whose argument map comes after the callbacks instead of before
     * them. The map is passed unchanged to getApproveUserInfo.
     */
    public void getApproveUserInfo(final String tag, Action1<ApproveUserInfo> success, Action1<Throwable> error, Map<String, String> map) {
        addRequest(tag, getNetworkService().getApproveUserInfo(map)
                .compose(new SchedulerTransformer())
                .subscribe(success, error, getCompleteAction(tag)));
    }


}
