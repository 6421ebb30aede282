/*
 * Shows the friends' dynamic feed in a swipe-refresh RecyclerView handled by DynamicListHelper,
 * and requests its pages through DynamicPresenter. Each query copies the PageLoadBean page index
 * into friendQueryParam and passes an operation string, either refresh or load more. In
 * updateNearDynamic, that operation decides whether the refresh sound plays. A gender choice from
 * SimpleFilterDialog rewrites the param, returns to page 1 and the top of the list, and sets
 * isFilterSort so the next result replaces the list. The first query starts from onResume or
 * setUserVisibleHint, whichever first finds the fragment both visible and resumed.
 */
package com.valvotra.chuge.ui.people.firendround;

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
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.dynamic.DynamicListHelper;
import com.valvotra.chuge.ui.dynamic.discover.DynamicMvpView;
import com.valvotra.chuge.ui.dynamic.discover.DynamicPresenter;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 好友圈动态列表界面
 */

public class FriendFragmentDynamic extends BaseMvpFragment<DynamicMvpView, DynamicPresenter> implements DynamicListHelper.DynamicHelperListener, DynamicMvpView, SimpleFilterDialog.FilterItemClickListener {
    /**
     * These are the operation strings for queryDynamic; any flag other than TYPE_REFRESH is sent
     * as TYPE_LOAD_MORE.
     */
    public static final String TYPE_REFRESH = "refresh";
    public static final String TYPE_LOAD_MORE = "load_more";
    public static final int ONE_PAGE_DYNAMIC = 10;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DynamicQueryParam friendQueryParam;
    private PageLoadBean loadBean;
    private DynamicListHelper dynamicListHelper;
    private ArrayList<DynamicInfo> friendDynamics;
    private SimpleFilterDialog filterDialog;
    private boolean firstLoad = true;
    /**
     * Set by a gender filter change and cleared by the next result, so that result replaces the
     * list.
     */
    private boolean isFilterSort = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.friend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.friend_recycleView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.friend_swipeRefreshLayout);
        // Must run before the helper is created, because it builds the loadBean handed to the
        // helper constructor.
        initQuery();
        friendDynamics = new ArrayList<>();
        dynamicListHelper = new DynamicListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        dynamicListHelper.setEmptyView(R.layout.empty_layout);
        dynamicListHelper.setHelperListener(this);
        dynamicListHelper.startWork();
    }


    /**
     * 构造加载bean 和 查询的参数
     */
    private void initQuery() {
        loadBean = new PageLoadBean();
        String[] strings = SharedPreferenceUtil.getLocationStrings();
        // Seeds the query from the first two location strings in preferences, so the array needs
        // at least two entries.
        friendQueryParam = new DynamicQueryParam(strings[0], strings[1]);
        friendQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
    }

    @Override
    public DynamicPresenter initPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public void updateNearDynamic(DynamicResp resp, String type) {
        // A refresh or a new filter replaces friendDynamics; otherwise the page is appended. For
        // example, ten existing items plus a page of ten gives twenty.
        if (dynamicListHelper.isRefresh() || isFilterSort) {
            friendDynamics.clear();
        }
        friendDynamics.addAll(resp.getDynamicList());
        dynamicListHelper.updateData(resp.getDynamicList(), isFilterSort);
        isFilterSort = false;
        // type must not be null here; only a refresh plays the sound.
        if (type.equals(TYPE_REFRESH)) {
            YTApplication.playRefreshSound();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求服务器获取数据
        if (getUserVisibleHint() && firstLoad) {
            firstLoad = false;
            queryDynamic(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles visibility that arrives after the fragment has resumed.
        if (isVisibleToUser && isResumed() && firstLoad) {
            firstLoad = false;
            queryDynamic(null);
        }
    }

    @Override
    public void updateFail() {
        dynamicListHelper.updateFail();
    }

    @Override
    public void likeChange(int position, boolean isAdd, List<String> users) {
        dynamicListHelper.updateItemState(position, isAdd, users);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载动态列表……", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 查询好友动态，根据标志判定查询方式(刷新、加载更多)
     *
     * @param flag
     */
    @Override
    public void queryDynamic(String flag) {
        // Without location permission nothing is requested, and the helper is told the update
        // failed so its loading state ends.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            dynamicListHelper.updateFail();
            return;
        }
        String operation = TYPE_LOAD_MORE;
        // Null and unknown flags both fall through to load more. So queryDynamic(null), used for
        // the first query and for filters here, sends "load_more".
        if (flag != null && flag.equals(TYPE_REFRESH)) {
            operation = TYPE_REFRESH;
        }
        // The page index is read fresh each time, so a filter's reset to page 1 reaches the
        // request.
        friendQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
        presenter.loadFriendDynamic(friendQueryParam, operation);
    }

    @Override
    public void approveAction(int position, DynamicLike like, boolean isAdd) {
        presenter.approveDynamic(position, like, isAdd);
    }

    @Override
    public void intentDetail(Intent intent, int position) {
        startActivityForResult(intent, position);
    }

    @Override
    public void removeItem(int position) {
        // Removes by index and shifts later items up, so position must be within friendDynamics.
        friendDynamics.remove(position);
    }

    @Override
    public void updateItem(int position, DynamicInfo dynamicInfo) {
        friendDynamics.set(position, dynamicInfo);
    }

    public void filter() {
        // The current gender is passed as the selected filter value.
        initFilterDialog(17, friendQueryParam.getGender(), "dynamicFilterFriend");
    }

    public void sortBy() {
    }

    private void initFilterDialog(@SimpleFilterDialog.Type int type, String filterType, @FilterSortCategory.Type String category) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, filterType, category);
    }

    /**
     * 筛选的列表选择结果
     *
     * @param type
     * @param filterType
     */
    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String filterType) {
        // The type argument is ignored; the chosen value always becomes the gender filter.
        friendQueryParam.setGender(filterType);
        loadBean.setPageIndex(1);
        // Scrolls back to the top only when not already there, since the list restarts at page 1.
        if (!dynamicListHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        queryDynamic(null);
    }
}
