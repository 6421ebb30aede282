/*
 * Shows nearby dynamics in a swipe-refresh RecyclerView. DynamicListHelper handles paging, refresh
 * and item events, and DynamicPresenter makes the network calls. The helper calls back into
 * queryDynamic, which turns the shared page state and location query into a NearDynamicBody and
 * asks the presenter to load it. Results come back through updateNearDynamic, updateFail and
 * likeChange. The id list that arrives with the first page is cached, and later pages are
 * requested by slicing it ten at a time. The first query waits until the fragment is both resumed
 * and visible.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.dynamic.DynamicInfo;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.model.dynamic.DynamicQueryParam;
import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.model.dynamic.NearDynamicBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.dynamic.DynamicListHelper;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.main.discover.FilterSortUpdateListener;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseMvpFragment<DynamicMvpView, DynamicPresenter> implements DynamicListHelper.DynamicHelperListener, DynamicMvpView,
        SimpleFilterDialog.FilterItemClickListener {
    /**
     * Argument key for the flag that makes a new fragment run bottomTabEvent as soon as its view
     * is set up.
     */
    public static final String IS_PUSH_DYNAMIC = "ISPUSHDYNAMIC";
    /**
     * Page size used in queryTOBody to slice the cached id list.
     */
    public static final int ONE_PAGE_DYNAMIC = 10;
    public static final String TYPE_REFRESH = "refresh";
    public static final String TYPE_LOAD_MORE = "load_more";
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Cleared by whichever of onResume or setUserVisibleHint first sees the fragment both resumed
     * and visible, so the initial query runs once.
     */
    private boolean firstLoad = true;
    private DynamicListHelper dynamicListHelper;
    /**
     * The same object is passed to DynamicListHelper in onViewCreated, and queryDynamic reads its
     * page index on every query.
     */
    private PageLoadBean nearLoadBean;
    private DynamicQueryParam nearQueryParam;
    private NearDynamicBody nearDynamicBody;
    /**
     * Ids received with page 1; each later page sends a slice of this list as its dynamicIds.
     */
    private List<String> nearDynamicIds;
    private boolean isPushDynamic = false;
    /**
     * Set by a filter choice, passed to the helper's updateData with the next result, then
     * cleared.
     */
    private boolean isFilterSort = false;
    private FilterSortUpdateListener filterSortUpdateListener;
    private SimpleFilterDialog filterDialog;

    public static DynamicFragment instance(boolean isPushDynamic) {
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PUSH_DYNAMIC, isPushDynamic);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(IS_PUSH_DYNAMIC)) {
            isPushDynamic = bundle.getBoolean(IS_PUSH_DYNAMIC, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.discover_dynamic_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.discover_dynamic_recycleView);

        nearDynamicIds = new ArrayList<>();

        // initQuery must run before the helper is built, because the helper receives nearLoadBean
        // and initQuery creates it.
        initQuery();
        dynamicListHelper = new DynamicListHelper(getActivity(), refreshLayout, recyclerView, nearLoadBean);
        dynamicListHelper.setEmptyView(R.layout.empty_layout);
        dynamicListHelper.setHelperListener(this);
        dynamicListHelper.startWork();

        // Runs after the helper exists; bottomTabEvent does nothing while the helper is null or
        // the fragment is not visible to the user.
        if (isPushDynamic) {
            bottomTabEvent();
        }
    }

    private void initQuery() {
        nearLoadBean = new PageLoadBean();
        // Elements 0 and 1 of the stored location strings become the two constructor arguments of
        // the query.
        String[] locationStrings = SharedPreferenceUtil.getLocationStrings();
        nearQueryParam = new DynamicQueryParam(locationStrings[0], locationStrings[1]);
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));

        nearDynamicBody = new NearDynamicBody();
    }

    @Override
    public DynamicPresenter initPresenter() {
        return new DynamicPresenter();
    }

    public void bottomTabEvent() {
        // A bottom tab tap scrolls a scrolled list back to the top. Only when the list is already
        // at the top does it refresh, setting the spinner on first.
        if (getUserVisibleHint() && (dynamicListHelper != null)) {
            if (!dynamicListHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                refreshLayout.setRefreshing(true);
                dynamicListHelper.onRefresh();
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载动态列表……", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }


    @Override
    public void updateNearDynamic(DynamicResp resp, String operation) {
        // Page 1 replaces the cached ids with the ones in this response, which later pages slice;
        // other pages leave the cache unchanged.
        if (nearLoadBean.getPageIndex() == 1) {
            nearDynamicIds.clear();
            nearDynamicIds.addAll(resp.getDynamicIds());
        }
        dynamicListHelper.updateData(resp.getDynamicList(), isFilterSort);
        isFilterSort = false;
        // Only a refresh plays the sound; load-more results arrive silently.
        if (operation.equals(TYPE_REFRESH)) {
            YTApplication.playRefreshSound();
        }
    }

    /**
     * Copies the query fields into the body and picks the ids for the page. A later page sends ids
     * from (page-1)*10 to the next 10, cut at the end of the list. With 25 cached ids, page 3
     * sends indexes 20 to 24. Page 4 would start at 30, past the end, so the helper gets
     * updateData(null) and false is returned, which stops queryDynamic from sending a request.
     */
    private boolean queryTOBody(DynamicQueryParam queryParam, NearDynamicBody nearDynamicBody, List<String> dynamicIds) {
        int pageIndex = Integer.parseInt(queryParam.getPageIndex());
        nearDynamicBody.setPageIndex(pageIndex);
        nearDynamicBody.setGender(queryParam.getGender());
        nearDynamicBody.setSortType(queryParam.getSortType());
        nearDynamicBody.setLongitude(queryParam.getLongitude());
        nearDynamicBody.setLatitude(queryParam.getLatitude());
        if (pageIndex > 1) {
            int beginIndex = (pageIndex - 1) * ONE_PAGE_DYNAMIC;
            int endIndex = beginIndex + ONE_PAGE_DYNAMIC;
            if (beginIndex >= dynamicIds.size()) {
                //已经没有数据
                dynamicListHelper.updateData(null);
                return false;
            }
            //设置新一页的ids
            nearDynamicBody.setDynamicIds(dynamicIds.subList(beginIndex, endIndex >= dynamicIds.size() ? dynamicIds.size() : endIndex));
        } else {
            // This clears nearDynamicIds itself and passes that same list, so page 1 is requested
            // with an empty id list.
            dynamicIds.clear();
            nearDynamicBody.setDynamicIds(dynamicIds);
        }
        return true;
    }


    @Override
    public void updateFail() {
        dynamicListHelper.updateFail();
    }

    @Override
    public void likeChange(int position, boolean dynamicAction, List<String> loves) {
        dynamicListHelper.updateItemState(position, dynamicAction, loves);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        dynamicListHelper.activityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Covers the order where the fragment is already visible when it resumes;
            // setUserVisibleHint covers the order where it becomes visible after resuming.
            if (firstLoad) {
                firstLoad = false;
                queryDynamic(null);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed() && firstLoad) {
                firstLoad = false;
                queryDynamic(null);
            }
        }
        // Each time the fragment becomes visible, it reports its filter and sort state to the
        // listener, if one is set.
        if (isVisibleToUser) {
            updateFilterSortStatus();
        }
    }

    @Override
    public void queryDynamic(String operation) {
        // Without location permission no request is sent, and the helper's updateFail is called
        // instead.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            dynamicListHelper.updateFail();
            return;
        }
        // Only "refresh" stays a refresh; null and every other value become load_more.
        // updateNearDynamic later uses this value to decide whether the refresh sound plays.
        if (operation == null) {
            operation = TYPE_LOAD_MORE;
        } else if (operation.equals(TYPE_REFRESH)) {
            operation = TYPE_REFRESH;
        } else {//其他时候继续加载
            operation = TYPE_LOAD_MORE;
        }
        // The page index is copied from nearLoadBean on every query, so the page state at call
        // time decides which slice is sent.
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
        if (queryTOBody(nearQueryParam, nearDynamicBody, nearDynamicIds)) {//已经没有数据返回false
            presenter.loadNearDynamic(nearDynamicBody, operation);
        }
    }


    @Override
    public void approveAction(int position, DynamicLike like, boolean like1) {
        presenter.approveDynamic(position, like, like1);
    }

    @Override
    public void intentDetail(Intent intent, int flag) {
        startActivityForResult(intent, flag);
    }

    @Override
    public void updateItem(int index, DynamicInfo item) {

    }

    @Override
    public void removeItem(int index) {

    }

    private void updateFilterSortStatus() {
        if (filterSortUpdateListener != null) {
            filterSortUpdateListener.updateFilterSort(true, false);
        }
    }

    public void setFilterSortUpdateListener(FilterSortUpdateListener listener) {
        this.filterSortUpdateListener = listener;
    }

    public void filter() {
        initFilterDialog(17, nearQueryParam.getGender(), "dynamicFilterNear");
    }

    private void initFilterDialog(@SimpleFilterDialog.Type int type, String gender, @FilterSortCategory.Type String filterId) {
        // The dialog is created once and reused. This fragment is its item click listener, so a
        // choice comes back through CurrentFilter.
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, gender, filterId);
    }

    public void sortBy() {
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String value) {
        // A filter choice stores the new gender and resets paging to page 1, so the id cache is
        // rebuilt. It then scrolls back to the top and marks the next result as a filter result
        // before querying.
        nearQueryParam.setGender(value);

        nearLoadBean.setPageIndex(1);

        if (!dynamicListHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        this.queryDynamic(null);
    }
}
