/*
 * Home screen fragment showing a pull-to-refresh list of nearby dates under a header with a filter
 * button, two banner images and a rolling message view. DateListHelper owns the list and paging
 * and calls back queryDate, which copies the current DateQueryParam and page index into a
 * NearMeetBody and asks the presenter to load; results return through updateDateList, updateAdvert
 * and updateAdverMessage. The first page returns the full list of date ids, and later pages ask
 * for ten-id slices of it. Both filter dialogs reset to page one, scroll to the top, flag
 * isFilterSort and query again.
 */
package com.valvotra.chuge.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.Advert;
import com.valvotra.chuge.model.Banner;
import com.valvotra.chuge.model.BaseQueryParam;
import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.NearMeetBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.ui.features.OpenWebActivity;
import com.valvotra.chuge.ui.main.FilterDialog;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.adver.TJAdverView;
import com.valvotra.chuge.widget.adver.TJViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomeMvpView, AdverMessagePresenter> implements View.OnClickListener,
        DateListHelper.DateHelperListener, DateListHelper.HomeIntentListener,
        FilterDialog.QueryParamListener, SimpleFilterDialog.FilterItemClickListener, HomeMvpView {
    private static final String TAG = "HomeFragment";

    /**
     * Kept across onCreateView calls, so a recreated fragment view returns the layout already
     * inflated instead of inflating a new one.
     */
    private View view;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared with DateListHelper, which moves the page index; queryDate and updateDateList read
     * that index to decide what to send and what to keep.
     */
    private PageLoadBean dateLoadBean = new PageLoadBean();
    private DateListHelper dateListHelper;
    /**
     * Set by the two filter paths, passed to the helper with the next result and then cleared.
     */
    private boolean isFilterSort = false;
    private NearMeetBody nearMeetBody = new NearMeetBody();
    /**
     * Holds the ids returned with page one; pages two and up send slices of this list.
     */
    private List<String> nearMeetIds = new ArrayList<>();
    private DateQueryParam dateQueryParam;
    private ImageView banner1;
    private ImageView banner2;

    private FilterDialog filterDialog;
    private SimpleFilterDialog simpleFilterDialog;
    private TJAdverView tv_adver;
    private TJViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init builds a new header and helper each time the view is created; bottomTabEvent then
        // either scrolls up or starts a refresh, depending on dateListHelper.isAtTop().
        init();
        bottomTabEvent();

    }

    private void init() {

        // Built only when missing, so a filter chosen earlier survives view recreation; it is
        // seeded from the first two stored location strings.
        if (dateQueryParam == null) {
            String[] dates = SharedPreferenceUtil.getLocationStrings();
            dateQueryParam = new DateQueryParam(dates[0], dates[1]);
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_fragment_swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_fragment_recycleView);
        // Inflated with a null parent, so the header root's layout parameters are not applied from
        // any container.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_header, null);

        headView.findViewById(R.id.main_fragment_date_filter).setOnClickListener(this);
        banner1 = (ImageView) headView.findViewById(R.id.main_fragment_banner_1);
        banner2 = (ImageView) headView.findViewById(R.id.main_fragment_banner_2);
        dateListHelper = new DateListHelper(getActivity(), refreshLayout, recyclerView, dateLoadBean);
        dateListHelper.setHeadView(headView);
        dateListHelper.setEmptyView(R.layout.empty_layout_wrap);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.setHomeIntentListener(this);
        // Called last, once the header, empty view and both listeners are in place.
        dateListHelper.startWork();

        tv_adver = (TJAdverView) headView.findViewById(R.id.adver_jdadver);
    }

    @Override
    public AdverMessagePresenter initPresenter() {
        return new AdverMessagePresenter();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateAdvert(Advert advert) {

        // Only the first two entries are used: index 0 fills banner1 and index 1 fills banner2;
        // more entries are ignored, and fewer leave a banner as it was.
        final List<Banner> infoUrls = advert.getAdvertInfoList();

        for (int i = 0; i < infoUrls.size(); i++) {
            if (i == 0) {
                GlideUtil.loadPicassoImage(getContext(), infoUrls.get(i).getPhotoName(),
                        banner1, R.color.background_color_fff);
                // The handler reads the link from the captured list when tapped, logs the
                // "Banner1" analytics event, then opens the link in OpenWebActivity.
                banner1.setOnClickListener(v -> {

                    MobclickAgent.onEvent(getContext(), "Banner1");

                    OpenWebActivity.intentOpenWeb(getContext(), infoUrls.get(0).getLinkUrl());
                });
            }
            if (i == 1) {
                GlideUtil.loadPicassoImage(getContext(), infoUrls.get(i).getPhotoName(),
                        banner2, R.color.background_color_fff);
                banner2.setOnClickListener(v -> {

                    MobclickAgent.onEvent(getContext(), "Banner2");

                    OpenWebActivity.intentOpenWeb(getContext(), infoUrls.get(1).getLinkUrl());
                });
            }
        }

        // After the banners are set, the date list is refreshed.
        dateListHelper.refresh();
    }

    @Override
    public void updateAdverMessage(AdverMessage adverMessages) {

        // Any running rotation is stopped first, so an empty or missing message list leaves the
        // view stopped rather than showing old messages.
        if(tv_adver.getmAdapter() !=  null){
            tv_adver.stop();
        }

        if (adverMessages.getRollMessages() == null || adverMessages.getRollMessages().size() < 1) {
            return;
        }
        // The field is also what queryDate checks before stopping the rotation on a refresh.
        adapter = new TJViewAdapter(adverMessages.getRollMessages());
        tv_adver.setmAdapter(adapter);
        tv_adver.start();
    }

    @Override
    public void updateDateList(DateListResult result) {
        // Only a first-page result replaces the stored ids; results for later pages leave them as
        // they are for slicing.
        if (dateLoadBean.getPageIndex() == 1) {
            nearMeetIds.clear();
            nearMeetIds.addAll(result.getDateIds());
        }
        dateListHelper.updateDate(result.getDateList(), isFilterSort);
        // Cleared after one use so the next ordinary page load is not treated as a filter result.
        isFilterSort = false;
    }

    @Override
    public void updateDateListFail() {
        dateListHelper.updateFail();
    }

    @Override
    public void approveUpdate(int pos, boolean isApprove, List<String> likeAvatars) {
        dateListHelper.updateItemState(pos, isApprove, likeAvatars);
    }

    @Override
    public void attentionUpdate(int pos, boolean isAttention) {
        dateListHelper.updateAttentionState(pos, isAttention);
    }

    /**
     * Public entry for a bottom-tab tap: if the list is scrolled down it scrolls to the top, and
     * if it is already at the top it shows the spinner and refreshes. The null check covers calls
     * made before init has found the list.
     */
    public void bottomTabEvent() {
        if (recyclerView != null) {
            if (!dateListHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                Log.d(TAG, "bottomTabEvent: -------------------refresh");
                refreshLayout.setRefreshing(true);
                dateListHelper.onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fragment_date_filter:
                // Opens the simple dialog with type 17, the current payment side preselected, and
                // "homeMeetFilter" as the source tag.
                initFilterDialog(17, dateQueryParam.getPaymentSide(), "homeMeetFilter");
                break;
        }
    }

    /**
     * The dialog is created and wired once, then reused; show is called before setShowDate.
     */
    private void initFilterDialog(@SimpleFilterDialog.Type int type, String currentFilter, @FilterSortCategory.Type String source) {
        if (simpleFilterDialog == null) {
            simpleFilterDialog = new SimpleFilterDialog(getContext());
            simpleFilterDialog.setFilterItemClickListener(this);
        }
        simpleFilterDialog.show();
        simpleFilterDialog.setShowDate(type, currentFilter, source);
    }

    @Override
    public void queryDate() {
        // Without location permission nothing is loaded: a short toast is shown and the helper is
        // told the load failed.
        if (checkLocationPermission()) {
            if (dateQueryParam == null) {
                String[] dates = SharedPreferenceUtil.getLocationStrings();
                dateQueryParam = new DateQueryParam(dates[0], dates[1]);
            }
            // Stored as a string here and parsed back to an int in queryTOBody.
            dateQueryParam.setPageIndex(String.valueOf(dateLoadBean.getPageIndex()));
            // A false return means the requested page lies past the stored ids, so no request is
            // made.
            if (queryTOBody(nearMeetBody, dateQueryParam, nearMeetIds)) {
                presenter.loadNearMeetList(nearMeetBody);
            }
            // On a refresh the rolling messages are also requested again, and a running rotation
            // is stopped until updateAdverMessage restarts it.
            if (dateListHelper.isRefresh()) {
                presenter.loadAdverMessage(null);
                if (adapter != null) {
                    tv_adver.stop();
                }
            }
        } else {
            ToastUtil.showShortToast("\u8bf7\u5f00\u542f\u5b9a\u4f4d\uff01");
            dateListHelper.updateFail();
        }
    }

    /**
     * Copies every query field into the reused body and picks the date ids for the page; returns
     * whether a request should be sent.
     */
    private boolean queryTOBody(NearMeetBody body, DateQueryParam param, List<String> dateIds) {
        int page = Integer.parseInt(param.getPageIndex());
        body.setPageIndex(page);
        body.setLongitude(param.getLongitude());
        body.setLatitude(param.getLatitude());
        body.setDateCategory(param.getDateCategory());
        body.setExpectGender(param.getExpectGender());
        body.setIsJoin(param.getIsJoin());
        body.setPaymentSide(param.getPaymentSide());
        body.setSortDirection(param.getSortDirection());
        body.setSortType(param.getSortType());
        body.setTimeLimit(param.getTimeLimit());

        // later pages take the next slice of ten ids from the first page's result
        if (page > 1) {
            // max is the start index and min the end index. For example, page 3 with 25 stored ids
            // gives max 20 and min 30, so subList(20, 25) sends 5 ids; page 4 gives max 30, which
            // is at least 25, so the helper receives null and nothing is requested.
            int max = (page - 1) * 10;
            int min = max + 10;
            if (max >= dateIds.size()) {
                dateListHelper.updateDate(null);
                return false;
            }
            body.setDateIds(dateIds.subList(max, min >= dateIds.size() ? dateIds.size() : min));
        } else {
            // Page one sends the shared id list itself, now emptied; updateDateList then fills it
            // from the result.
            dateIds.clear();
            body.setDateIds(dateIds);
        }
        return true;
    }

    @Override
    public void approveAction(int position, DateLike like, boolean isApprove) {
        presenter.updateDateLike(position, like, isApprove);
    }

    @Override
    public void attentionUser(int position, String guestUserId, boolean isAttention) {
        presenter.updateAttention(position, guestUserId, isAttention);
    }

    @Override
    public void intentDetail(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Left empty in this fragment.
     */
    @Override
    public void updateItem(int pos, DateItem item) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so DateListHelper can apply changes made on a detail screen opened
        // through intentDetail.
        dateListHelper.activityResult(requestCode, resultCode, data);
    }

    /**
     * Only the payment side changes; the type argument is not used, and dateQueryParam is expected
     * to have been set by init.
     */
    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String FilterTag) {
        dateQueryParam.setPaymentSide(FilterTag);
        dateLoadBean.setPageIndex(1);
        if (!dateListHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        queryDate();
    }

    public DateQueryParam getDateQueryParam() {
        return this.dateQueryParam;
    }

    /**
     * Replaces the whole query object with the one from the full filter dialog, then reloads from
     * page one.
     */
    public void filterMeeting(DateQueryParam param) {
        dateQueryParam = param;
        dateLoadBean.setPageIndex(1);
        if (!dateListHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        MobclickAgent.onEvent(getContext(), "HomeDateFilter");
        queryDate();
    }

    @Override
    public void intentListener(int position) {
        // Logs the "HomeFirstDate" analytics event only when the first item is opened.
        if (position == 0) {
            MobclickAgent.onEvent(getContext(), "HomeFirstDate");
        }
    }

    /**
     * Reuses one FilterDialog, gives it the current query and this fragment as callback, shows it,
     * then sets its type to "meet".
     */
    public void filter() {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getContext());
        }
        filterDialog.setQueryParam(getDateQueryParam(), this);
        filterDialog.show();
        filterDialog.setShowType("meet");
    }

    @Override
    public void filterOver(BaseQueryParam param) {
        // The cast assumes the dialog returns a DateQueryParam; any other BaseQueryParam subtype
        // would throw ClassCastException here.
        DateQueryParam queryParam = (DateQueryParam) param;
        filterMeeting(queryParam);
    }
}
