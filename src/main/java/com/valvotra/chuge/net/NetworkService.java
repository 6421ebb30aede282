/*
 * Declares the app's HTTP API as a Retrofit interface and builds the object that implements it.
 * Each abstract method binds one server path and HTTP verb to a typed call. Request objects and
 * maps go out as JSON bodies through Gson, except the multipart upload. Query maps, @Query values
 * and @Path segments go into the URL, and each reply is parsed into the model class named in the
 * return type and delivered through an RxJava Observable. ServiceFactory.create wires this up: an
 * OkHttpClient with body logging gated on the log level, a network interceptor that adds the
 * stored token and a device info string to outgoing requests, and a Retrofit instance whose base
 * URL comes from a system property with a built-in fallback. Nothing goes over the network until a
 * returned Observable is subscribed.
 */
package com.valvotra.chuge.net;

import android.util.Log;

import com.valvotra.chuge.bean.DateCount;
import com.valvotra.chuge.bean.DistanceTime;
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
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation of these abstract methods at runtime in
 * ServiceFactory.create, so adding an endpoint means adding an annotated method here. Write its
 * path relative to the base URL with no leading slash, because a leading slash would make Retrofit
 * drop any path segments in the base URL.
 */
public interface NetworkService {

    /**
     * Gson writes the body object field by field. BaseResp is the reply type for many of these
     * calls that only report an outcome rather than data.
     */
    @POST("media/user/wish/browseWishcard/v1")
    Observable<BaseResp> doWishAction(@Body WishActionBody wishActionBody);

    @GET("userAccount/user/management/getAttentionList")
    Observable<PeopleList> getAttentionUserList(@QueryMap Map<String, String> fields);

    @GET("userAccount/user/management/getFriendsList")
    Observable<PeopleList> getFriendUserList(@QueryMap Map<String, String> fields);


    @GET("userAccount/user/management/getFansList")
    Observable<PeopleList> getFansUserList(@QueryMap Map<String, String> fields);

    @GET("userAccount/user/management/getVisitorList")
    Observable<PeopleList> getVisitorList(@QueryMap Map<String, String> fields);

    /**
     * attentionUser and removeAttention post the same RelationShipBody type to sibling paths, so
     * one body built for a user can serve both follow and unfollow.
     */
    @POST("userAccount/user/management/payAttentionToUser")
    Observable<BaseResp> attentionUser(@Body RelationShipBody body);

    @POST("userAccount/user/management/removeAttention")
    Observable<BaseResp> removeAttention(@Body RelationShipBody body);

    @POST("userAccount/user/management/removeFans")
    Observable<BaseResp> removeFans(@Body RemoveFansBody removeFansBody);


    @POST("userAccount/user/management/blackManagement")
    Observable<BaseResp> blackMamage(@Body BlackBody body);


    @POST("register/login/user/exitLogin")
    Observable<BaseResp> logout();

    /**
     * While SharedPreferenceUtil.getToken() returns null, the interceptor passes requests through
     * unchanged, so in that state this call goes out with neither token nor systemInfo headers.
     */
    @POST("register/login/user/auth")
    Observable<LoginSuccess> login(@Body IdPassword idPassword);

    @GET("register/register/{phoneNumber}")
    Observable<BaseResp> registerVerification(@Path("phoneNumber") String phoneNumber);

    @POST("register/register/checkValidateCode")
    Observable<VerificationResult> checkVerificationCode(@Body VerificationPost verificationPost);


    /**
     * Nearby users are requested with a POST body. The friend, fans and visitor lists above send
     * their filters as query parameters instead.
     */
    @POST("userAccount/user/management/nearbyUserList/v1")
    Observable<PeopleList> getNearUserList(@Body NearPeopleBody nearPeopleBody);

    @GET("userAccount/user/management/getAdvert")
    Observable<Advert> getBanner();

    /**
     * Gson writes a HashMap body as a flat JSON object with one property per entry. The key
     * strings are therefore the wire contract and must match what the server reads.
     */
    @POST("payment/alipay/paymentUserAccount")
    Observable<PaymentInfo> walletPay(@Body HashMap<String, String> map);

    @POST("payment/alipay/callbackAppAlipay")
    Observable<BaseResp> callbackAppAlipy(@Body AlipayResult alipayResult);

    @POST("date/user/date/datePaymentForAlipay")
    Observable<PayResult> datePaymentForAlipay(@Body PayRequest payRequest);

    @POST("userAccount/user/management/getPrivacySet/v1")
    Observable<DisturbSettingResp> getDisturbSetting(@Body HashMap<String, String> map);

    @POST("userAccount/user/management/privacySet/v1")
    Observable<BaseResp> postDisturbSetting(@Body HashMap<String, String> map);

    /**
     * Liking is a PUT, while undoing a like and disliking are POSTs. The same split appears for
     * dates, faces and dynamics, so keep each verb as declared when touching these calls.
     */
    @PUT("media/user/audio/addLike")
    Observable<SoundApproveResp> approveSound(@Body HashMap<String, String> map);

    @POST("media/user/audio/deleteLike")
    Observable<SoundApproveResp> deleteApproveSound(@Body HashMap<String, String> map);

    @POST("media/user/audio/dislike")
    Observable<SoundApproveResp> treadSound(@Body HashMap<String, String> map);

    @POST("media/user/audio/addComment")
    Observable<BaseResp> commentSound(@Body SoundCommentBody soundCommentBody);

    @POST("media/user/audio/nearbyAudioList/v1")
    Observable<SoundListResp> getNearAudioList(@Body NearSoundBody nearSoundBody);

    @POST("media/user/audio/commendAudioList/v1")
    Observable<SoundListResp> getCommendAudioList(@Body NearSoundBody nearSoundBody);

    @GET("media/user/audio/UserAudioList")
    Observable<SoundListResp> getUserAudioList(@Query("userId") String userId, @Query("pageIndex") String index);

    @GET("media/user/audio/showAudioDetail")
    Observable<SoundDetail> getSoundDetail(@Query("audioId") String soundId);

    @POST("media/user/audio/listenCount/v1")
    Observable<BaseResp> putSoundListenCount(@Body HashMap<String, String> hashMap);

    @POST("media/user/audio/deleteAudio/v1")
    Observable<BaseResp> deleteSound(@Body HashMap<String, String> map);

    @POST("media/user/audio/sendAudio/v1")
    Observable<BaseResp> pushSound(@Body PushSound pushSound);

    @POST("date/user/date/createDate")
    Observable<CreateDateResult> createDate(@Body PushDate pushDate);

    @GET("date/user/date/dateCategory")
    Observable<DateCategoryResult> getDateCategory();

    @GET("date/user/date/friendsDateList")
    Observable<DateListResult> getFriendDateList(@QueryMap Map<String, String> fields);

    @GET("date/user/date/nearbyDateList")
    Observable<DateListResult> getNearDateList(@QueryMap Map<String, String> fields);

    @GET("date/user/date/getUserDateCount")
    Observable<DateCount> getUserDateCount();

    @GET("date/user/date/getUserDateList")
    Observable<DateListResult> getUserDateList(@QueryMap Map<String, String> fields);

    @GET("date/user/date/userDealingDate")
    Observable<UserDealDate> getUserDealingDate();

    @POST("date/user/date/addComment")
    Observable<BaseResp> dateAddComment(@Body DateRespComment dateRespComment);

    @PUT("date/user/date/addLike")
    Observable<DateApproveResp> dateAddLike(@Body DateLike dateLike);

    @POST("date/user/date/deleteLike")
    Observable<DateApproveResp> dateDeleteLike(@Body DateLike dateLike);


    @GET("date/user/date/showDateDetail")
    Observable<DateDetailResult> showDateDetail(@Query("dateId") String dateId);

    /**
     * getFaceBoard and getOldFaceBoard post to the same path and differ only in the body class.
     * The server receives whatever fields each parameter type serializes.
     */
    @POST("media/user/face/faceBillboard/v1")
    Observable<FaceBoardResp> getFaceBoard(@Body FaceBoardQueryParam faceBoardQueryParam);

    @POST("media/user/face/faceBillboard/v1")
    Observable<FaceBoardResp> getOldFaceBoard(@Body FaceBoardScoreQueryParam faceBoardScoreQueryParam);

    @PUT("media/user/face/addLike")
    Observable<FaceBoardApproveResp> faceAddLike(@Body HashMap<String, String> map);

    @POST("media/user/face/deleteLike")
    Observable<FaceBoardApproveResp> faceDeleteLike(@Body HashMap<String, String> map);

    @POST("media/user/face/addComment")
    Observable<BaseResp> commentFace(@Body FaceCommentBody faceCommentBody);

    @GET("date/user/datemanagenet/appInitInfo?type=APPINIT")
    Observable<InitResp> getInit();

    /**
     * This posts a body to the v1 route. getNearDynamicList below sends a query-string GET to the
     * route without the version suffix and returns the same DynamicResp type.
     */
    @POST("dynamic/user/dynamic/nearbyDynamicList/v1")
    Observable<DynamicResp> getNearDynamic2(@Body NearDynamicBody nearDynamicBody);


    @GET("dynamic/user/dynamic/nearbyDynamicList")
    Observable<DynamicResp> getNearDynamicList(@QueryMap Map<String, String> fields);

    /**
     * Whatever the method name suggests, this posts to the nearbyDateList2 route under date. It
     * returns the same DateListResult type as the query-based getNearDateList.
     */
    @POST("date/user/date/nearbyDateList2")
    Observable<DateListResult> getNearMeetList(@Body NearMeetBody nearMeetBody);


    @GET("dynamic/user/dynamic/UserDynamicList")
    Observable<DynamicResp> getUserDynamicList(@QueryMap Map<String, String> fields);

    @GET("dynamic/user/dynamic/friendsDynamicList")
    Observable<DynamicResp> getFriendDynamicList(@QueryMap Map<String, String> fields);

    @PUT("dynamic/user/dynamic/addlike")
    Observable<DynamicApproveResp> dynamicAddLike(@Body DynamicLike bodyParam);

    @POST("dynamic/user/dynamic/deletelike")
    Observable<DynamicApproveResp> dynamicDeleteLike(@Body DynamicLike bodyParam);

    @POST("dynamic/user/dynamic/addComment")
    Observable<BaseResp> addComment(@Body DyRespComment comment);

    /**
     * Map<String,Object> values are written by Gson according to their runtime type. An id passed
     * as a Long goes out as a JSON number, and as a String it goes out quoted.
     */
    @POST("dynamic/user/dynamic/deleteDynamic")
    Observable<BaseResp> deleteDynamic(@Body HashMap<String,Object> dynamicId);



    /**
     * requestStr is sent as a single query parameter. Retrofit percent-encodes it, so spaces and
     * non-ASCII text survive the URL.
     */
    @GET("userAccount/user/management/findUser")
    Observable<PeopleList> findUser(@Query("requestStr") String requestStr);

    /**
     * Reuses the request and reply types of getNearUserList but targets the judgesByFaces route.
     */
    @POST("userAccount/user/management/judgesByFaces/v1")
    Observable<PeopleList> judgesFaces(@Body NearPeopleBody bodyParam);


    @POST("payment/wechatpay/getPaymentInfo/v2")
    Observable<WxResult> getWechatInfo(@Body HashMap<String, String> map);

    @POST("payment/alipay/getPaymentInfo")
    Observable<PaymentInfo> getAliPaymentInfo(@Body HashMap<String, String> map);

    /**
     * No request body is sent. The only per-user input is the token header from the interceptor;
     * the same holds for payWechatAuthentication below.
     */
    @POST("payment/alipay/getPaymentInfoForPaymentCertify/v1")
    Observable<PaymentInfo> payAlipayAuthentication();

    @POST("payment/wechatpay/getPaymentInfoForPaymentCertify/v2")
    Observable<WxResult> payWechatAuthentication();

    /**
     * Carries the phone number as a path segment, like registerVerification, but under the login
     * route. resetPassword below takes the phone and new password as a JSON body.
     */
    @GET("register/login/user/forget/{phoneNumber}")
    Observable<BaseResp> forget(@Path("phoneNumber") String phoneNumber);

    @POST("register/login/user/resetPassword")
    Observable<BaseResp> resetPassword(@Body PhonePassword phonePassword);

    /**
     * 生活圈相关
     */
    @POST("dynamic/user/dynamic/mixdataList/v1")
    Observable<SquareResp> getSquareList(@Body SquareReqBody bodyParam);

    @POST("userAccount/user/management/uploadUserPhotos")
    Observable<BaseResp> uploadUserPhotos(@Body PhotosUploadPost body);

    @GET("userAccount/user/management/showUserDetail/v1")
    Observable<UserDetail> getUserDetail(@Query("userId") String userId);

    @POST("dynamic/user/dynamic/sendDynamicForMultiMore")
    @Multipart
    Observable<BaseResp> pushDynamicForMultiMore(@PartMap Map<String, RequestBody> partMap);

    @GET("dynamic/user/dynamic/showDynamicDetail")
    Observable<DynamicDetailResp> showDynamicDetail(@Query("dynamicId") String dynamicId);

    /**
     * Posts a JSON body to a different route than the multipart pushDynamicForMultiMore above. The
     * two are separate calls, not variants of one.
     */
    @POST("dynamic/user/dynamic/sendDynamic")
    Observable<BaseResp> sendDynamic(@Body PushDynamic pushDynamic);

    /**
     * 钱包相关
     */
    @GET("payment/accountController/getAccountDetail")
    Observable<Details> getAmountDetails(@Query("id") String id);

    @GET("userAccount/user/management/getUserAccount")
    Observable<WalletAvailableBalance> getWalletInfo();

    @GET("userAccount/user/management/getUploadToken")
    Observable<UploadToken> getUploadToken(@Query("partType") String partType);

    @GET("userAccount/user/management/getUserLastLocation")
    Observable<DistanceTime> getLatestLocationAndTime(@Query("openimUserId") String openimUserId);

    @POST("userAccount/user/management/modifyUserInfo/v1")
    Observable<BaseResp> modifyUserInfo(@Body UpdateUserInfo updateUserInfo);

    @POST("report/user/report/addReport")
    Observable<BaseResp> addReport(@Body ReportModel reportModel);

    @POST("register/register/submitUserInfo/v1")
    Observable<RegisterResult> registerUser(@Body RegisterRequestBody body);

    @POST("userAccount/user/management/setRemarkName")
    Observable<BaseResp> setRemarkName(@Body RemarkBody remarkBody);

    /**
     * 约会相关
     */
    @POST("date/user/date/appointDateRegister")
    Observable<BaseResp> choseDateRegister(@Body HashMap<String, String> params);

    @POST("date/user/date/dateRegiste")
    Observable<CreateDateResult> registerDate(@Body DateRegisterPost dateRegisterPost);

    @POST("date/user/date/lookOverPrivateDate/v1")
    Observable<PrivateCheckResult> privateDateCheck(@Body Map<String, String> params);

    @POST("date/user/date/privateDateRegister")
    Observable<BaseResp> registerInviteDate(@Body RegisterInviteBody registerInviteBody);

    @POST("date/user/date/createPrivateDate")
    Observable<CreateDateResult> sendPrivateDate(@Body PrivateDateBody privateDateBody);

    @GET("date/user/date/getComplainReason")
    Observable<ComplainReasonResult> getComplainReason();

    @POST("date/user/date/sendComplain")
    Observable<BaseResp> sendComplain(@Body PushComplain pushComplain);

    @GET("report/user/report/reportReason")
    Observable<ReportReason> getReportReason(@Query("reportType") String reportType);


    /**
     * 需求相关
     */
    @POST("media/user/wish/makeWishcard/v1")
    Observable<PushWishResp> pushWish(@Body PushWish pushWish);

    @POST("media/user/wish/userWishcardList/v1")
    Observable<NearWishResp> getUserWishList(@Body UserWishReqBody bodyparams);

    @POST("media/user/wish/hotWishcard/v1")
    Observable<HotWish> getHotWish(@Body HashMap<String, String> cityId);


    @POST("media/user/wish/nearbyWishcardList/v1")
    Observable<NearWishResp> getNearWish(@Body WishReqBody bodyparams);


    /**
     * The query name on the wire is wishcardId. The Java parameter name has no effect on the
     * request.
     */
    @GET("media/user/wish/showWishcardDetail")
    Observable<WishDetail> getWishDetail(@Query("wishcardId") String imageID);


    /**
     * 钱包相关
     */

    @POST("payment/alipay/withdrawCash/getValidateCode")
    Observable<BaseResp> withdrawValidate(@Body Map<String, BigDecimal> map);

    /**
     * Gson writes these values by runtime type. A BigDecimal amount such as new
     * BigDecimal("12.50") goes out as the JSON number 12.50 with its scale kept, and the
     * BigDecimal map in withdrawValidate above is written the same way.
     */
    @POST("payment/alipay/withdrawCash")
    Observable<BaseResp> withdrawCash(@Body Map<String, Object> map);

    /**
     * getBindAccountCode and bindAccount post the same BindAlipayBody type to two routes: the
     * first ends in getValidateCode, the second performs the binding.
     */
    @POST("payment/alipay/bindAlipayUser/getValidateCode")
    Observable<BaseResp> getBindAccountCode(@Body BindAlipayBody bindAlipayBody);

    @POST("payment/alipay/bindAlipayUser")
    Observable<BaseResp> bindAccount(@Body BindAlipayBody bindAlipayBody);

    @POST("payment/alipay/unbindAlipayUser")
    Observable<BaseResp> unbindAlipay();

    @GET("payment/alipay/searchBindAlipayUser")
    Observable<SearchBindResult> searchBind();

    @POST("payment/alipay/payment/checkValidateCode")
    Observable<BaseResp> checkWalletPayCode(@Body PayValidateCode payValidateCode);

    @POST("payment/accountController/accountDetailList/v1")
    Observable<Balance> getAccountDetailList(@Body HashMap<String, String> detailsParam);

    //红包相关
    @POST("userAccount/user/management/snatchRedPacket")
    Observable<CheckRedPackResp> getRedPackageInfo(@Body RedPacketBody response);

    /**
     * The reply is typed as AchieveRedpacketResp, while getRedPackageInfo above replies with
     * CheckRedPackResp for a RedPacketBody. The caller chains the two as needed.
     */
    @POST("userAccount/user/management/achieveRedPacket")
    Observable<AchieveRedpacketResp> achieveRedPacket(@Body HashMap<String,String> params);

    /**
     * Sound rewards have three routes sharing RewardSoundBody. The alipay path returns
     * PaymentInfo, the wechatpay path returns WxResult, and the account path returns only
     * BaseResp.
     */
    @POST("payment/alipay/getPaymentInfoForAudio/v1")
    Observable<PaymentInfo> rewardSoundAlipay(@Body RewardSoundBody rewardSoundBody);

    @POST("payment/wechatpay/getPaymentInfoForAudioTips/v2")
    Observable<WxResult> rewardSoundwechat(@Body RewardSoundBody rewardSoundBody);

    @POST("payment/alipay/audioTipsPaymentFromUserAccount/v1")
    Observable<BaseResp> packetRewardSound(@Body RewardSoundBody rewardSoundBody);

    /**
     * Face-board rewards follow the same three-route pattern as sound rewards, all sharing
     * RewardFaceBoardBody.
     */
    @POST("payment/alipay/getPaymentInfoForFaceBillboard/v1")
    Observable<PaymentInfo> rewardFaceBoardAlipay(@Body RewardFaceBoardBody body);

    @POST("payment/wechatpay/getPaymentInfoForFaceBillboard/v2")
    Observable<WxResult> rewardFaceBoardwechat(@Body RewardFaceBoardBody body);

    @POST("payment/alipay/faceBillBoardPaymentFromUserAccount/v1")
    Observable<BaseResp> rewardFaceBoard(@Body RewardFaceBoardBody body);

    @POST("media/user/face/judgeUserInfo/v1")
    Observable<ScoreInfo> getScoreList(@Body ScoreQueryParam scoreQueryParam);

    @POST("media/user/audio/getTipsUserInfo/v1")
    Observable<RewardListResp> getRewardList(@Body RewardListBody body);

    /**
     * getDateProcess and getComplainProcess both take only a dateId query value, so one date id
     * serves both screens.
     */
    @GET("date/user/datemanagenet/getDateProcess")
    Observable<DateProcess> getDateProcess(@Query("dateId") String dateId);

    @GET("date/user/datemanagenet/getComplainProcess")
    Observable<ComplainProcess> getComplainProcess(@Query("dateId") String dateId);

    @GET("userAccount/user/management/userNotice")
    Observable<UserNotice> getUserNotice();

    //防诈模块
    @POST("report/user/report/authChat/v1")
    Observable<CanChatResp> checkCanChat(@Body HashMap<String, String> params);

    @POST("report/user/report/getTruthQuestion/v1")
    Observable<SecretQuestionResult> getSecretQuestion(@Body HashMap<String, String> params);

    @POST("userAccount/user/management/userNoticeList")
    Observable<UserNoticeList> getUserNoticeList(@Body UserNoticeListBody body);

    /**
     * No body is sent. getRedPacket and checkBindOrNot carry the user only through the token
     * header.
     */
    @POST("register/registerRedpacket/v1")
    Observable<NoviceRedPackets> getRedPacket();

    @POST("register/bindPhoneNumberOrNot/v1")
    Observable<BaseResp> checkBindOrNot();

    @POST("register/bindPhoneNumber/v1")
    Observable<BaseResp> bindPhone(@Body BindPhone bindPhone);

    @POST("media/user/face/showFaceDetail/v1")
    Observable<FaceScoreDetail> getFaceList(@Body FaceScoreBoy faceScoreBoy);

    @POST("userAccount/user/management/markingScore/v1")
    Observable<ScoreResp> faceScore(@Body FaceScoreBody faceScoreBody);

    @GET("media/user/face/showFaceBillboardDetail")
    Observable<FaceDetails> getFaceDetails(@Query("faceBillboardId") String faceBillboardId);

    /**
     * Third-party login uses v1 and v2 of bindAppLoginOrNot with different body types, and both
     * reply with LoginSuccess. The order of the calls in this flow is decided by callers, not
     * enforced here.
     */
    @POST("register/register/bindAppLoginOrNot/v1")
    Observable<LoginSuccess> checkQQWechatLogin(@Body QQWechatLoginBody qQWechatLoginBody);

    @POST("register/register/bindAppLoginOrNot/v2")
    Observable<LoginSuccess> pushQQWechatLogin(@Body QQWechatLoginBody2 body2);


    @POST("register/register/checkValidateCodeForAppLogin/v1")
    Observable<LoginSuccess> checkQQWechatValidateCode(@Body QQWechatValidateBody qqWechatValidateBody);

    @POST("register/register/submitUserInfoForAppLogin/v1")
    Observable<RegisterResult> registerUserQQWechat(@Body RegisterRequestBody body);

    @GET("date/user/datemanagenet/getDateEvaluate")
    Observable<EvaluationResult> getEvaluationList(@QueryMap Map<String,String> params);

    @POST("date/user/datemanagenet/evaluateDate")
    Observable<RateResp> evaluateDate(@Body RateBody rateBody);

    /**
     * Payee and payer sign-in post the same PostSignin type to two routes, so the caller picks the
     * route by role.
     */
    @POST("date/user/datemanagenet/payeeSignin")
    Observable<BaseResp> incomerSignin(@Body PostSignin postSignin);

    @POST("date/user/datemanagenet/payerSignin")
    Observable<BaseResp> payerSignin(@Body PostSignin postSignin);

    @GET("date/user/datemanagenet/getShortDateDetail")
    Observable<MeetingProfile> meetingProfile(@Query("dateId") String dateId);

    @POST("date/user/datemanagenet/rollMessage/v1")
    Observable<AdverMessage> getAdverMessage(@Body Map<String,String> params);


    @GET("dynamic/user/dynamic/getDoLikeUserInfo")
    Observable<ApproveUserInfo> getApproveUserInfo(@QueryMap Map<String,String> params);

    /**
     * Lets the interface carry its own builder. Each create() call builds a new OkHttpClient and
     * Retrofit, each client with its own connection pool, so callers should keep and reuse the
     * returned instance.
     */
    class ServiceFactory{
        public static NetworkService create(){

            // Read once per create() and captured by the interceptor, so every request from this
            // instance sends the same systemInfo even if device info changes later. The token, by
            // contrast, is read on each request.
            final String systemInfo = AppUtil.getSystemInfo();
            // Body logging is on only when the okhttp tag is loggable at DEBUG. Android's default
            // level for a tag is INFO, so logging stays at NONE unless that tag is raised, for
            // example with setprop log.tag.okhttp DEBUG.
            HttpLoggingInterceptor.Level level = Log.isLoggable("okhttp", Log.DEBUG)
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
            // As an application interceptor it runs before the network interceptor. The request it
            // logs therefore lacks the token and systemInfo headers, which are added further down
            // the chain.
            final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(level);
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA).build();


            // connectTimeout limits only connection setup, to 30 seconds; read and write timeouts
            // keep OkHttp's defaults. Host name checks and socket creation are delegated to
            // SslConfig.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .hostnameVerifier(SslConfig.hostnameVerifier())
                    .sslSocketFactory(SslConfig.socketFactory())
                    .addNetworkInterceptor(new Interceptor() {
                        // Registered as a network interceptor, so it runs for each request that
                        // actually reaches the network. That includes follow-ups such as
                        // redirects, so it can run more than once for one call.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // With no stored token, the request passes unchanged. If it already
                            // has a token header it also passes unchanged, and systemInfo is not
                            // added on its own in that case. Otherwise token and systemInfo are
                            // added together.
                            Request request = chain.request();
                            Response proceed;
                            //避免多次重复添加header
                            if (SharedPreferenceUtil.getToken() == null || hasTokenHeader(request)) {
                                proceed = chain.proceed(request);
                            } else {
                                // Add the header to the request
                                Request newreq = request.newBuilder().addHeader("token", SharedPreferenceUtil.getToken())
                                        .addHeader("systemInfo", systemInfo)
                                        .build();
                                Log.d("okhttp", "intercept: request header->"+newreq.headers().names().toString());
                                // Only the rebuilt request goes downstream. OkHttp Request objects
                                // are immutable, so the original is left as it was.
                                proceed = chain.proceed(newreq);
                            }
                            return proceed;
                        }
                        // True when any header named token is present. toMultimap groups values by
                        // name, so a header set once or several times counts the same.
                        private boolean hasTokenHeader(Request request) {
                            Log.d("addNetworkInterceptor", "intercept: request->"+request.headers().names().toString());
                            Log.d("okhttp", "intercept: request->"+request.headers().toMultimap().containsKey("token"));
                            return request.headers().toMultimap().containsKey("token");
                        }
                    })
                    .build();

            // The base URL comes from the chuge.api.url system property, falling back to the
            // built-in default. Retrofit rejects a base URL that does not end in '/', and relative
            // paths are appended after it; for example, a base ending in /api/ turns
            // date/user/date/dateCategory into /api/date/user/date/dateCategory.
            // RxJavaCallAdapterFactory.create() makes each Observable run its call on the
            // subscribing thread unless the caller applies subscribeOn.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("chuge.api.url", "https://api.service.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            // Returns a dynamic proxy. A malformed method annotation surfaces as an exception when
            // that method is first invoked, not here.
            return retrofit.create(NetworkService.class);
        }
    }
}
