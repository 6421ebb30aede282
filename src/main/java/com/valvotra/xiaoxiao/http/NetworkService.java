/*
 * Declares the app's REST calls as a Retrofit interface and builds the client that runs them. Each
 * method maps one HTTP verb and relative path to a Gson-decoded model wrapped in an RxJava
 * Observable, and the HTTP call runs when that Observable is subscribed. The nested factory builds
 * an OkHttp client and a Retrofit instance. The client logs basic request and response lines and,
 * on each network request, adds a "token" header from UserSession when one is set and the request
 * has none.
 */
package com.valvotra.xiaoxiao.http;

import android.util.Log;

import com.valvotra.xiaoxiao.bean.DateCount;
import com.valvotra.xiaoxiao.bean.DistanceTime;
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

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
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
 * None of the paths starts with a slash, so Retrofit resolves each one under the base URL's
 * "mobile/v2/" segment; adding a leading slash would resolve from the host root and drop that
 * segment.
 */
public interface NetworkService {

    /**
     * Sends a parameterless GET, and the Gson converter maps the JSON response onto Advert.
     */
    @GET("userAccount/user/management/getAdvert")
    Observable<Advert> getBanner();

    @GET("userAccount/user/management/showUserDetail")
    Observable<UserDetail> getUserDetail(@Query("userId") String userId);

    @GET("userAccount/user/management/getAttentionList")
    Observable<PeopleList> getAttentionUserList(@QueryMap Map<String, String> map);

    @GET("userAccount/user/management/getFansList")
    Observable<PeopleList> getFansUserList(@QueryMap Map<String, String> map);

    @GET("userAccount/user/management/getFriendsList")
    Observable<PeopleList> getFriendUserList(@QueryMap Map<String, String> map);

    @GET("userAccount/user/management/nearbyUserList")
    Observable<PeopleList> getNearUserList(@QueryMap Map<String, String> map);

    @GET("userAccount/user/management/getVisitorList")
    Observable<PeopleList> getVisitorList(@QueryMap Map<String, String> map);

    @GET("userAccount/user/management/findUser")
    Observable<PeopleList> findUser(@Query("requestStr") String text);

    @POST("userAccount/user/management/blackManagement")
    Observable<BaseResp> blackMamage(@Body BlackBody blackBody);

    @POST("userAccount/user/management/removeAttention")
    Observable<BaseResp> removeAttention(@Body RelationShipBody relationShipBody);

    @POST("userAccount/user/management/payAttentionToUser")
    Observable<BaseResp> attentionUser(@Body RelationShipBody relationShipBody);

    @POST("userAccount/user/management/modifyUserInfo")
    Observable<BaseResp> modifyUserInfo(@Body UpdateUserInfo body);

    @GET("userAccount/user/management/getUploadToken")
    Observable<UploadToken> getUploadToken(@Query("partType") String partType);

    @POST("userAccount/user/management/uploadUserPhotos")
    Observable<BaseResp> uploadUserPhotos(@Body PhotosUploadPost photosUploadPost);

    @GET("userAccount/user/management/getUserLastLocation")
    Observable<DistanceTime> getLatestLocationAndTime(@Query("openimUserId") String openimUserId);

    @GET("userAccount/user/management/getUserAccount")
    Observable<WalletAvailableBalance> getWalletInfo();

    /**
     * Both values are sent as strings, so a numeric page index has to be turned into text by the
     * caller, for example 2 becomes "pageIndex=2".
     */
    @GET("payment/accountController/getAccountDetailList")
    Observable<Balance> getAccountDetailList(@Query("pageIndex") String pageIndex, @Query("dataType") String dataType);

    @GET("payment/accountController/getAccountDetail")
    Observable<Details> getAmountDetails(@Query("id") String id);

    @GET("payment/alipay/searchBindAlipayUser")
    Observable<SearchBindResult> searchBind();

    @POST("payment/alipay/bindAlipayUser")
    Observable<BaseResp> bindAccount(@Body BindAlipayBody bindAlipayBody);

    @POST("payment/alipay/bindAlipayUser/getValidateCode")
    Observable<BaseResp> getBindAccountCode(@Body BindAlipayBody bindAlipayBody);

    @POST("payment/alipay/unbindAlipayUser")
    Observable<BaseResp> unbindAlipay();

    /**
     * Gson writes a HashMap body as a flat JSON object whose field names are the map keys, for
     * example {"a":"1"}.
     */
    @POST("payment/alipay/getPaymentInfo")
    Observable<PaymentInfo> getAliPaymentInfo(@Body HashMap<String, String> params);

    @POST("payment/alipay/callbackAppAlipay")
    Observable<BaseResp> callbackAppAlipy(@Body AlipayResult alipayResult);

    @POST("payment/alipay/paymentUserAccount")
    Observable<PaymentInfo> walletPay(@Body HashMap<String, String> params);

    @POST("payment/alipay/payment/checkValidateCode")
    Observable<BaseResp> checkWalletPayCode(@Body PayValidateCode validateCode);

    /**
     * Gson writes BigDecimal values as JSON numbers with their full decimal digits, so an amount
     * such as 12.50 is not rounded through a double.
     */
    @POST("payment/alipay/withdrawCash/getValidateCode")
    Observable<BaseResp> withdrawValidate(@Body Map<String, BigDecimal> params);

    /**
     * With Object values, Gson serializes each entry by its runtime type, so strings, numbers and
     * nested objects can be mixed in one body.
     */
    @POST("payment/alipay/withdrawCash")
    Observable<BaseResp> withdrawCash(@Body Map<String, Object> params);

    @POST("dynamic/user/dynamic/sendDynamic")
    Observable<BaseResp> sendDynamic(@Body PushDynamic pushDynamic);

    @POST("dynamic/user/dynamic/deleteDynamic")
    Observable<BaseResp> deleteDynamic(@Body HashMap<String, Object> params);

    @GET("dynamic/user/dynamic/nearbyDynamicList")
    Observable<DynamicResp> getNearDynamicList(@QueryMap Map<String, String> map);

    @GET("dynamic/user/dynamic/friendsDynamicList")
    Observable<DynamicResp> getFriendDynamicList(@QueryMap Map<String, String> map);

    @GET("dynamic/user/dynamic/UserDynamicList")
    Observable<DynamicResp> getUserDynamicList(@QueryMap Map<String, String> map);

    @GET("dynamic/user/dynamic/getDoLikeUserInfo")
    Observable<ApproveUserInfo> getApproveUserInfo(@QueryMap Map<String, String> map);

    @GET("dynamic/user/dynamic/showDynamicDetail")
    Observable<DynamicDetailResp> showDynamicDetail(@Query("dynamicId") String id);

    /**
     * Adding a like uses PUT while removing it uses POST; both send the same DynamicLike body, so
     * the server tells them apart only by verb and path.
     */
    @PUT("dynamic/user/dynamic/addlike")
    Observable<DynamicApproveResp> dynamicAddLike(@Body DynamicLike dynamicLike);

    @POST("dynamic/user/dynamic/deletelike")
    Observable<DynamicApproveResp> dynamicDeleteLike(@Body DynamicLike dynamicLike);

    @POST("dynamic/user/dynamic/addComment")
    Observable<BaseResp> addComment(@Body DyRespComment comment);

    @GET("date/user/date/dateCategory")
    Observable<DateCategoryResult> getDateCategory();

    @POST("date/user/date/createDate")
    Observable<CreateDateResult> createDate(@Body PushDate pushDate);

    @GET("date/user/date/nearbyDateList")
    Observable<DateListResult> getNearDateList(@QueryMap Map<String, String> map);

    @GET("date/user/date/friendsDateList")
    Observable<DateListResult> getFriendDateList(@QueryMap Map<String, String> map);

    @GET("date/user/date/getUserDateList")
    Observable<DateListResult> getUserDateList(@QueryMap Map<String, String> map);

    @GET("date/user/date/showDateDetail")
    Observable<DateDetailResult> showDateDetail(@Query("dateId") String dateId);

    @GET("date/user/date/userDealingDate")
    Observable<UserDealDate> getUserDealingDate();

    @GET("date/user/date/getUserDateCount")
    Observable<DateCount> getUserDateCount();

    @POST("date/user/date/appointDateRegister")
    Observable<BaseResp> choseDateRegister(@Body HashMap<String, String> choseUserBody);

    @POST("date/user/date/dateRegiste")
    Observable<CreateDateResult> registerDate(@Body DateRegisterPost post);

    @PUT("date/user/date/addLike")
    Observable<DateApproveResp> dateAddLike(@Body DateLike like);

    @POST("date/user/date/deleteLike")
    Observable<DateApproveResp> dateDeleteLike(@Body DateLike like);

    @POST("date/user/date/addComment")
    Observable<BaseResp> dateAddComment(@Body DateRespComment comment);

    @GET("date/user/datemanagenet/getComplainProcess")
    Observable<ComplainProcess> getComplainProcess(@Query("dateId") String dateId);

    @POST("date/user/date/sendComplain")
    Observable<BaseResp> sendComplain(@Body PushComplain complain);

    @GET("date/user/datemanagenet/getShortDateDetail")
    Observable<MeetingProfile> meetingProfile(@Query("dateId") String dateId);

    @GET("date/user/datemanagenet/getDateProcess")
    Observable<DateProcess> getDateProcess(@Query("dateId") String dateId);

    @POST("date/user/datemanagenet/payerSignin")
    Observable<BaseResp> payerSignin(@Body PostSignin postSignin);

    @POST("date/user/datemanagenet/payeeSignin")
    Observable<BaseResp> incomerSignin(@Body PostSignin postSignin);

    @POST("date/user/datemanagenet/evaluateDate")
    Observable<RateResp> evaluateDate(@Body RateBody rateBody);

    @GET("date/user/datemanagenet/getDateEvaluate")
    Observable<EvaluationResult> getEvaluationList(@QueryMap Map<String, String> map);

    @GET("date/user/date/getComplainReason")
    Observable<ComplainReasonResult> getComplainReason();

    @GET("report/user/report/reportReason")
    Observable<ReportReason> getReportReason(@Query("reportType") String reportType);

    @POST("report/user/report/addReport")
    Observable<BaseResp> addReport(@Body ReportModel reportModel);

    @POST("date/user/date/datePaymentForAlipay")
    Observable<PayResult> datePaymentForAlipay(@Body PayRequest body);

    @Multipart
    @POST("dynamic/user/dynamic/sendDynamicForMultiMore")
    Observable<BaseResp> pushDynamicForMultiMore(@PartMap Map<String, RequestBody> params);

    @GET("register/register/{phoneNumber}")
    Observable<BaseResp> registerVerification(@Path("phoneNumber") String phone_number);

    @POST("register/register/checkValidateCode")
    Observable<VerificationResult> checkVerificationCode(@Body VerificationPost post);

    @POST("register/register/submitUserInfo")
    Observable<RegisterResult> registerUser(@Body RegisterRequestBody body);

    /**
     * The interceptor below adds a token only while UserSession.getToken() is non-null, so a
     * request sent before a token is available goes out without the header.
     */
    @POST("register/login/user/auth")
    Observable<LoginSuccess> login(@Body IdPassword idPassword);

    @POST("register/login/user/exitLogin")
    Observable<BaseResp> logout();

    @GET("register/login/user/forget/{phoneNumber}")
    Observable<BaseResp> forget(@Path("phoneNumber") String phone_number);

    @POST("register/login/user/resetPassword")
    Observable<BaseResp> resetPassword(@Body PhonePassword returnTypes);

    /**
     * A class declared inside an interface is implicitly public and static, so callers reach it as
     * NetworkService.ApiFactory.
     */
    class ApiFactory {

        /**
         * Each call builds a new OkHttpClient and Retrofit instance, and with them a separate
         * connection pool; callers that reuse the returned service share one client.
         */
        public static NetworkService create2() {

            // BASIC logs only the request line and the response code, size and time, not headers
            // or bodies.
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(level);


            // Application interceptors such as the logger run before network interceptors, so the
            // logger sees each request before the token header is added. Only the connect timeout
            // is set, so read and write timeouts keep OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    // Adds the session token to every request that does not already carry one
                    .addNetworkInterceptor(new Interceptor() {
                        // A network interceptor runs once for each request that goes over the
                        // network, including follow-up requests for redirects, so every hop is
                        // checked for a token.
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            okhttp3.Response response;
                            // The header is added only when a session token exists and the caller
                            // has not set one, so a "token" header set explicitly on a request is
                            // never overwritten.
                            if (UserSession.getToken() != null && !hasToken(request)) {
                                request = request.newBuilder()
                                        .header("token", UserSession.getToken())
                                        .build();
                                Log.d("okhttp", "intercept: request-> token added");
                                // chain.proceed sends the modified request, so the server and any
                                // later network interceptor see the added header.
                                response = chain.proceed(request);
                            } else {
                                response = chain.proceed(request);
                            }

                            return response;
                        }

                        // Headers.toMultimap lowercases header names, so a header sent as "Token"
                        // or "TOKEN" also counts as present and blocks the automatic one.
                        private boolean hasToken(Request request) {
                            // Logs only the header names, not their values, so the token itself is
                            // not written to the log by this line.
                            Log.d("addNetworkInterceptor", "intercept: request->" + request.headers().names()
                                    .toString());
                            Log.d("okhttp", "intercept: request->" + request.headers()
                                    .toMultimap()
                                    .containsKey("token"));
                            // A "token" header counts as present even if its value is empty.
                            return request.headers().toMultimap().containsKey("token");
                        }
                    })
                    .build();


            // Retrofit requires the base URL to end with a slash so that the relative paths
            // resolve beneath it. The Gson factory converts both request bodies and responses, and
            // the RxJava adapter is what allows the methods to return Observable.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.service.example/mobile/v2/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            // The returned object is a dynamic proxy. By default Retrofit checks a method's
            // annotations when that method is first called, so a malformed declaration fails at
            // its first use, not here.
            return retrofit.create(NetworkService.class);
        }
    }
}
