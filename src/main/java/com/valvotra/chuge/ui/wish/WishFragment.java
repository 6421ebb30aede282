/*
 * Shows nearby wish cards as a swipeable stack, loading them page by page through the presenter
 * and recording like or skip actions as cards leave. The first page returns every matching card
 * id, which is kept in wishIds, and each later page asks for the next 20 of those ids; the page
 * counter only advances when a response holds cards. An isFilterSort flag marks the next response
 * as a full replacement of the card list rather than an append. When the last card vanishes or a
 * load is empty, a radar view appears and a five-minute timer or delayed post reloads the first
 * page. Login and logout flags are set from outside and consumed when the fragment resumes or
 * becomes visible.
 */
package com.valvotra.chuge.ui.wish;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvotra.chuge.AppGlobals;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.bean.def.ReportType;
import com.valvotra.chuge.model.complain.ReportModel;
import com.valvotra.chuge.model.wish.NearWishResp;
import com.valvotra.chuge.model.wish.WishActionBody;
import com.valvotra.chuge.model.wish.WishInfo;
import com.valvotra.chuge.model.wish.WishReqBody;
import com.valvotra.chuge.ui.BaseActivity;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.complain.report.ReportDialog;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.wish.guide.WishGuideDialog;
import com.valvotra.chuge.ui.wish.pair.WishPairDialog;
import com.valvotra.chuge.ui.wish.send.PushWishActivity;
import com.valvotra.chuge.util.BlurHelper;
import com.valvotra.chuge.util.ImManager;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.RadarView;
import com.valvotra.chuge.widget.wish.WishCardSlidePanel;
import com.valvotra.ll.wxapi.WXShareHelper;

import java.util.ArrayList;
import java.util.List;

public class WishFragment extends BaseMvpFragment<WishMvp, WishPresenter> implements View.OnClickListener
        , ReportDialog.ReportDialogListener,
        SimpleFilterDialog.FilterItemClickListener, WishMvp, WishPairDialog.WishPairListener {

    /**
     * 1. 第一页取到配对列表 并记录
     * 2. 单次加载20个
     */

    private ImageView iv_background;
    private RadarView radarView;
    private WishCardSlidePanel cardSlidePanel;
    private SimpleFilterDialog filterDialog;
    private ReportDialog reportDialog;
    /**
     * Request body reused for every load; queryWish refreshes its page index, location and id
     * slice before each send.
     */
    private WishReqBody wishReqBody;
    /**
     * Cards in stack order; the slide panel, report and pair dialogs all index into this list by
     * position.
     */
    List<WishInfo> wishInfos;
    /**
     * Card ids returned with the first page, later sliced into 20-id windows for pages two onward.
     */
    private List<String> wishIds;
    private PageLoadBean loadBean;
    /**
     * When true, the next successful load clears wishInfos and tells the panel to refill;
     * updateWishSuccess resets it after use.
     */
    private boolean isFilterSort = false;
    private WishPairDialog pairDialog;
    private WXShareHelper wxShareHelper;
    /**
     * Server flag saying whether the user has made a wish card; when false, swipes are counted to
     * prompt them to make one.
     */
    boolean doMarkWish = false;
    int noMarkWishCount = 0;
    private CountDownTimer countDownTimer;
    /**
     * True while the panel has cards to show; filter() only offers card actions when it is set.
     */
    private boolean hasData = false;
    private Handler handler = new Handler();
    /**
     * Set by login() and consumed in onResume, which reloads with the gender recomputed.
     */
    private boolean loginSuccess = false;
    /**
     * Set by logout() and consumed in onHiddenChanged when the fragment is shown again without a
     * ready account.
     */
    private boolean logoutSuccess = false;
    /**
     * Produces the blurred activity snapshot used as the background of the pair and guide dialogs.
     */
    private BlurHelper shutsUtil = new BlurHelper();

    @Override
    public WishPresenter initPresenter() {
        return new WishPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: " + hidden);

        // Only when the fragment becomes visible without a ready account: the pending auto-reload
        // is stopped and the radar hidden.
        if (!hidden && !LoginHelper.isAccountReady()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            radarView.setVisibility(View.GONE);

            // A logout since the last view forces a fresh first page with gender reset to "A", and
            // both flags are cleared.
            if (logoutSuccess) {
                loadBean.setPage(1);
                wishReqBody.setGender(getGender());
                isFilterSort = true;
                queryWish();
                loginSuccess = false;
                logoutSuccess = false;
            }
        }

    }

    public void login() {
        loginSuccess = true;
    }

    public void logout() {
        logoutSuccess = true;
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initReqBody();
        queryWish();
    }

    @Override
    public void onResume() {
        super.onResume();


        // The 500 ms delay defers the reload after a login so that getGender reads the new
        // account's stored gender.
        if (loginSuccess) {
            handler.postDelayed(() -> {
                loadBean.setPage(1);
                isFilterSort = true;
                wishReqBody.setGender(getGender());
                queryWish();
                loginSuccess = false;
            }
                    , 500);

        } else if (!LoginHelper.isAccountReady()) {
            loadBean.setPage(1);
            isFilterSort = true;
            queryWish();
        }


    }

    private void initView(View view) {

        iv_background = view.findViewById(R.id.wish_iv_bg);
        cardSlidePanel = view.findViewById(R.id.wish_slide_panel);
        ImageView iv_filter = view.findViewById(R.id.wish_iv_filter);
        iv_filter.setOnClickListener(this);
        radarView = view.findViewById(R.id.wish_scanner);

        cardSlidePanel.setCardSwitchListener(new WishCardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
                // The bounds check guards against the panel reporting an index past the loaded
                // list.
                if (index < wishInfos.size()) {
                    Log.d("CardFragment", "正在显示-" + index + "--" + wishInfos.get(index).getPeopleInfo().getNickName());
                    // currentPosition is what filter, report and reportEvent treat as the card on
                    // screen.
                    currentPosition = index;
                    checkUpdateCondition(index);

                }
            }


            @Override
            public void onCardVanish(int index, int type) {

                if (index < wishInfos.size()) {
                    if (LoginHelper.isLogin()) {

                        // Counts swipes while the user has no wish card; the prompt fires on the
                        // 5th, 10th, 15th swipe and so on.
                        if (!doMarkWish) {
                            noMarkWishCount = noMarkWishCount + 1;
                            if (noMarkWishCount > 4 && noMarkWishCount % 5 == 0) {
                                ((BaseActivity) getActivity()).showPromptDialog("忽略", "许下心愿"
                                        , "您还未发布心愿，发布自己的心愿可以配对更多心愿卡哦~",
                                        (d, which) -> {
                                            d.dismiss();
                                        }, (d, which) -> {
                                            intentSendWish();
                                        });

                            }
                        }

                        WishActionBody wishInfo = new WishActionBody();
                        wishInfo.setWishcardId(wishInfos.get(index).getWishCardMDB().getId());
                        wishInfo.setWishUserId(String.valueOf(wishInfos.get(index).getWishCardMDB().getMakeUserId()));

                        Log.d("CardFragment", "正在消失-" + index + "--"
                                + wishInfos.get(index).getPeopleInfo().getNickName() + " 消失type=" + type);

                        // A type 0 vanish is sent as action "00", any other type as "01".
                        if (type == 0) {
                            wishInfo.setAction("00");
                        } else {
                            wishInfo.setAction("01");
                        }

                        // Actions are only sent when logged in, but the end-of-stack check below
                        // runs for every vanish.
                        presenter.doWishAction(wishInfo, index);


                    }

                    checkEndCondition(index);
                }
            }

            @Override
            public void onSeeDetailClick(int index) {

            }
        });
    }

    /**
     * Index of the card last reported by onShow; it is never reset when the list is replaced.
     */
    int currentPosition;

    final void checkEndCondition(int index) {
        if (index < wishInfos.size() - 1) {
            Log.d(TAG, "checkEndCondition: eee");
        }


        if (index < wishInfos.size() - 1) {
            Log.d(TAG, "checkEndCondition: eee111");
        }

        // Reached when the vanished card is the last one loaded (for example index 19 of 20), so
        // the empty state is shown and a login is offered if needed.
        if (index >= wishInfos.size() - 1) {

            showWishNull(true);
            hasData = false;

        }
    }

    /**
     * With a ready account, shows the radar with the user's avatar and a share button, and
     * schedules a reload of page 1 after WAIT_TIME. Without one, it starts login only when
     * showLogin is true.
     */
    private void showWishNull(boolean showLogin) {
        if (LoginHelper.isAccountReady()) {
            String headerUrl = SharedPreferenceUtil.getHeaderUrl();
            if (headerUrl != null) {
                radarView.setHeader(headerUrl);
                radarView.setRadarImg(R.drawable.radar_img);
                radarView.setRadarBg(R.drawable.radar_bg);
                radarView.starRotate();
                radarView.getBtn().setOnClickListener(v -> {
                    share();
                });

            }
            radarView.setVisibility(View.VISIBLE);
            // While visible a cancellable timer is used; while hidden a plain handler post is
            // used, which later cancel() calls do not stop.
            if (!isHidden()) {
                timeRequest();
            } else {

                handler.postDelayed(() -> {

                            loadBean.setPage(1);
                            isFilterSort = true;
                            queryWish();
                        }
                        , WAIT_TIME);
            }

        } else {
            if (showLogin) {
                LoginHelper.start(getContext());
            }
        }
    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int WAIT_TIME = 5 * 60 * 1000;

    /**
     * Replaces any running timer with a new five-minute one that reloads page 1 when it finishes;
     * the 5-second ticks do nothing.
     */
    private void timeRequest() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(WAIT_TIME, 5 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadBean.setPage(1);
                isFilterSort = true;
                queryWish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the delayed reloads, guide and pair-dialog posts so none run after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Prefetches when the shown card is within 10 of the end. Example: after one page of 20 cards
     * the page is 2, so at index 10 the test 10 >= 10 and 2 - 2 <= 20 / 20 passes and the next
     * page is requested.
     */
    final void checkUpdateCondition(int index) {
        Log.d(TAG, "checkUpdateCondition: index" + index + "--" + (wishInfos.size() - 10)
                + "--" + loadBean.getPage() + "---" + (wishInfos.size() / ONE_PAGE_WISH) +
                "---" + loadBean.isHasMore());
        if (index >= wishInfos.size() - 10 && loadBean.getPage() - 2 <= wishInfos.size() / ONE_PAGE_WISH && loadBean.isHasMore()) {
            queryWish();
        }
    }

    public static final int ONE_PAGE_WISH = 20;
    private static final String TAG = "WishFragment";

    /**
     * Must run before the first queryWish, since it creates the lists, page state and request body
     * that load uses.
     */
    private void initReqBody() {
        wishIds = new ArrayList<>();
        wishInfos = new ArrayList<>();
        String[] location = SharedPreferenceUtil.getLocationStrings();
        // Element 0 of the stored location is passed as latitude and element 1 as longitude,
        // matching queryWish.
        wishReqBody = new WishReqBody(location[0], location[1]);
        loadBean = new PageLoadBean();
        wishReqBody.setPageIndex(loadBean.getPage());
        wishReqBody.setGender(getGender());
    }

    /**
     * Asks for the opposite gender of the stored user: "M" gives "F", "F" gives "M". Any other
     * value, or no ready account, gives "A".
     */
    private String getGender() {
        String gender;
        if (!LoginHelper.isAccountReady()) {
            gender = "A";
        } else {
            switch (SharedPreferenceUtil.getUserGender()) {
                case "M":
                    gender = "F";
                    break;
                case "F":
                    gender = "M";
                    break;
                default:
                    gender = "A";
            }
        }
        return gender;
    }

    private void queryWish() {

        // Without location permission only a toast is shown; no request is sent and any running
        // timer is left alone.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
        } else {
            wishReqBody.setPageIndex(loadBean.getPage());
            String[] location1 = SharedPreferenceUtil.getLocationStrings();
            wishReqBody.setLatitude(location1[0]);
            wishReqBody.setLongitude(location1[1]);


            int page = loadBean.getPage();
            //后续页按第一页记录的心愿ID分段请求
            if (page > 1) {
                page = page - 1;
                int start = page * ONE_PAGE_WISH;
                int end = start + ONE_PAGE_WISH;
                // Once every recorded id has been requested, the load stops here without calling
                // the presenter.
                if (start >= wishIds.size()) {
                    return;
                }

                if (end >= wishIds.size()) {
                    end = wishIds.size();
                }

                wishReqBody.setWishcardIds(wishIds.subList(start, end));
            } else {
                // Page 1 sends an empty id list, so the server picks the cards and returns the
                // full id list in its response.
                wishIds.clear();
                wishReqBody.setWishcardIds(wishIds);
            }
            presenter.loadNearWish(wishReqBody);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }


    }

    @Override
    public void updateWishSuccess(NearWishResp nearWishResp) {

        // Clearing happens before the append, so a filtered or refreshed load replaces the stack
        // rather than adding to it.
        if (isFilterSort) {
            wishInfos.clear();
        }
        doMarkWish = nearWishResp.isDoMakeWishcard();
        // Only the first page's response refreshes the recorded ids; later responses leave the
        // slicing source unchanged.
        if (loadBean.getPage() == 1) {
            wishIds.clear();
            wishIds.addAll(nearWishResp.getWishcardIds());
        }


        // An empty or null card list ends paging: the page number stays put and
        // checkUpdateCondition stops prefetching.
        loadBean.setHasMore(nearWishResp.getWishInfos() != null && nearWishResp.getWishInfos().size() > 0);

        if (loadBean.isHasMore()) {
            wishInfos.addAll(nearWishResp.getWishInfos());

            loadBean.setPage(loadBean.getPage() + 1);
        }


        cardSlidePanel.fillData(wishInfos, isFilterSort, false);
        isFilterSort = false;

        // An empty result shows the radar without forcing a login, unlike the end-of-stack path.
        if (wishInfos.size() <= 0) {
            showWishNull(false);
            hasData = false;
        } else {
            hasData = true;
            radarView.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        }

        // The guide check runs one second after every successful load, but the dialog appears only
        // once per install.
        handler.postDelayed(() -> {
                    showWishGuide();
                }
                , 1000);
    }

    @Override
    public void updateWishFail() {

    }

    @Override
    public void pairSuccess(int position) {
        handler.postDelayed(() -> {
                    // The position is rechecked when the post runs, because the list may have been
                    // replaced during the 500 ms delay.
                    if (wishInfos != null && wishInfos.size() > position) {
                        showPairDialog(wishInfos.get(position));
                    }
                }
                , 500);
    }

    private void showPairDialog(WishInfo wishInfo) {
        // The dialog is created once and reused; each call gives it a fresh blurred background and
        // the new card.
        if (pairDialog == null) {
            pairDialog = new WishPairDialog(getContext()
            );
            pairDialog.setListener(this);
        }
        pairDialog.setBg(shutsUtil.blur(getActivity()));
        pairDialog.setWishInfo(wishInfo);
        if (!pairDialog.isShowing()) {
            pairDialog.show();
        }

    }

    final void showWishGuide() {
        // The shown flag is saved right after show(), so the guide never appears again even if
        // closed without acting.
        if (!SharedPreferenceUtil.isFirstGuideShown()) {
            WishGuideDialog wishGuideDialog = new WishGuideDialog(getContext());
            wishGuideDialog.setListener(() -> {
                intentSendWish();
                wishGuideDialog.dismiss();
            });
            wishGuideDialog.setBg(shutsUtil.blur(getActivity()));
            wishGuideDialog.show();
            SharedPreferenceUtil.setFirstGuideShown();
        } else {
            Log.d(TAG, "showWishGuide: not first guide .");
        }
    }

    /**
     * Guests are sent to login instead of the wish-sending screen.
     */
    final void intentSendWish() {
        if (LoginHelper.isLogin()) {
            startActivity(new Intent(getContext(), PushWishActivity.class));
        } else {
            LoginHelper.start(getContext());
        }
    }

    @Override
    public void chat(String hxId) {
        ImManager.openChat(getContext(), hxId);
    }

    @Override
    public void detail(String userId) {
        PersonalActivity.showPeopleInfo(getContext(), userId);
    }

    @Override
    public void next() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.wish_iv_filter) {
            filter();
        }

    }

    public void filter() {
        String type = "wishFilter";
        // The dialog offers card actions ("wishAction") only when there is a ready account and the
        // current index points at a loaded card; otherwise it shows the plain filter set.
        if (wishInfos.size() > 0 && LoginHelper.isAccountReady() && currentPosition < wishInfos.size() && hasData) {
            type = "wishAction";
        }
        initFilterDialog(17
                , wishReqBody.getGender(), type);
    }

    public void share() {
        initFilterDialog(18, ""
                , "shareAction");
    }

    /**
     * The dialog is built once and reused; setShowDate runs after show() for each opening.
     */
    private void initFilterDialog(@SimpleFilterDialog.Type int fromType,
                                  String defaultFilter, @FilterSortCategory.Type String filterType) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(fromType, defaultFilter, filterType);
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int fromType, String currentFilter) {
        if (fromType == 17) {
            // From the filter dialog, "report" opens the report for the current card, and any
            // other choice is used directly as the gender filter for a fresh first page.
            if (currentFilter.equals("report")) {

                if (wishInfos.size() > currentPosition) {
                    initReportDialog("reportWishCard");
                    reportDialog.show();
                }
            } else {
                wishReqBody.setGender(currentFilter);
                loadBean.setPage(1);
                isFilterSort = true;
                queryWish();
            }
        }

        // From the share dialog, only the two WeChat choices act; anything else is ignored.
        if (fromType == 18) {

            if (currentFilter.equals("wx_circle")) {
                shareWX("wechat_circle");
            } else if (currentFilter.equals("wx_friend")) {
                shareWX("wechat_friend");
            }

        }
    }

    private void shareWX(String shareType) {

        if (wxShareHelper == null) {
            wxShareHelper = new WXShareHelper(getContext());

        }
        if (!wxShareHelper.isWechatInstalled()) {
            ToastUtil.showShortToast("您未安装微信，无法分享到朋友圈");
        } else {
            // The share content and URL come from the app's init info, and built-in defaults are
            // used when either is empty.
            String shareContent = AppGlobals.getInitInfo().getShareContent();
            String shareURL = AppGlobals.getInitInfo().getShareURL();
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = "您有一张未读心愿卡请注意查收，快去下载“星糖”查看详情吧";
            }
            if (TextUtils.isEmpty(shareURL)) {
                shareURL = "http://www.wishapp.example/marketing/?winzoom=1";
            }
            wxShareHelper.shareWebpageToScene(shareContent, "", shareURL, R.mipmap.ic_launcher, shareType);
        }
    }

    /**
     * The report dialog is built once; its type and title are reset each time before it is shown.
     */
    private void initReportDialog(@ReportType.Type String reportType) {
        if (reportDialog == null) {

            reportDialog = new ReportDialog(getContext());
            reportDialog.setDialogListener(this);
        }
        reportDialog.setReportType(reportType);
        reportDialog.setReportTitle("举报心愿");
    }

    /**
     * Reports the card at currentPosition, using the reporter id from preferences and the owner
     * and card ids from that card.
     */
    @Override
    public void reportEvent(String reportContent) {
        ReportModel reportModel = new ReportModel();
        reportModel.setReason(reportContent);
        reportModel.setReportUserId(SharedPreferenceUtil.getUserId());
        reportModel.setReportedUserId(String.valueOf(wishInfos.get(currentPosition).getPeopleInfo().getUserId()));
        reportModel.setReportType("wishCard");
        reportModel.setReportedId(wishInfos.get(currentPosition).getWishCardMDB().getId());
        presenter.addReport(reportModel);
    }


}
