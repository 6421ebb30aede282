/*
 * Shows the friends' date list in a swipe-refresh RecyclerView driven by DateListHelper, and loads
 * its pages through DatePresenter. Query state lives in friendQueryParam and the PageLoadBean, and
 * the bean's page index is copied into the param just before each request. A filter or sort choice
 * from SimpleFilterDialog or FilterDialog rewrites the param, goes back to page 1 and sets
 * isFilterSort, so the next result replaces the list instead of being appended. Results come back
 * through the DateMvpView callbacks, which keep the local friendItem list in step. The first query
 * runs once, when the fragment becomes visible while resumed.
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
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.BaseQueryParam;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.ui.date.discover.DateMvpView;
import com.valvotra.chuge.ui.date.discover.DatePresenter;
import com.valvotra.chuge.ui.main.FilterDialog;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.main.discover.FilterSortUpdateListener;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 好友约会界面
 */

public class FriendFragmentDate extends BaseMvpFragment<DateMvpView, DatePresenter> implements DateListHelper.DateHelperListener, DateMvpView, FilterDialog.QueryParamListener, SimpleFilterDialog.FilterItemClickListener {
    public static final int ONE_PAGE_MEET = 10;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DateQueryParam friendQueryParam;
    private PageLoadBean loadBean;
    private DateListHelper dateListHelper;
    private ArrayList<DateItem> friendItem;
    private SimpleFilterDialog filterDialog;
    private FilterDialog secondFilterDialog;
    private FilterSortUpdateListener filterSortUpdateListener;
    /**
     * Set by a filter or sort change and cleared by the next result, so that result replaces the
     * list rather than being appended.
     */
    private boolean isFilterSort = false;
    /**
     * Guards the initial query so it runs only once per fragment instance.
     */
    private boolean firstLoad = true;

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
        // Must run before the helper is built, because it creates the loadBean that the helper
        // constructor receives; otherwise the helper would get null.
        initQueryParam();
        friendItem = new ArrayList<>();
        dateListHelper = new DateListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        dateListHelper.setEmptyView(R.layout.empty_layout);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.startWork();
    }

    /**
     * 构造约会查询条件和page bean 以及查询的参数
     */
    private void initQueryParam() {
        loadBean = new PageLoadBean();
        String[] strings = SharedPreferenceUtil.getLocationStrings();
        // Seeds the query from the first two location strings in preferences, so the array must
        // hold at least two entries.
        friendQueryParam = new DateQueryParam(strings[0], strings[1]);
        friendQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
    }

    @Override
    public DatePresenter initPresenter() {
        return new DatePresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //请求服务器获取数据
        if (isVisibleToUser && isResumed() && firstLoad) {
            firstLoad = false;
            queryDate();
        }
    }

    /**
     * 查询好友约会列表，未开启定位时提示并结束加载
     */
    @Override
    public void queryDate() {
        // Without location permission no request is made, but updateFail is still called so the
        // helper leaves its loading state.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            dateListHelper.updateFail();
            return;
        }
        // The page index is read again on every query, so refresh, load-more and filter resets all
        // reach the request.
        friendQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
        presenter.loadDateList(friendQueryParam, true);
    }

    @Override
    public void approveAction(int position, DateLike like, boolean isAdd) {
        presenter.updateDateLike(position, like, isAdd);
    }

    @Override
    public void attentionUser(int position, String userId, boolean isAdd) {
        presenter.updateAttention(position, userId, isAdd);
    }

    @Override
    public void intentDetail(Intent intent, int position) {
        // The list position is used as the request code of the detail screen.
        startActivityForResult(intent, position);
    }

    @Override
    public void updateItem(int position, DateItem item) {
        // Replaces the item in place, so position must be a valid index into friendItem.
        friendItem.set(position, item);
    }

    @Override
    public void updateDateList(DateListResult result) {
        // A refresh or a new filter or sort starts the list over. For example, a filter that
        // returns ten items leaves ten in the list, and a following load-more page of ten brings
        // it to twenty.
        if (dateListHelper.isRefresh() || isFilterSort) {
            friendItem.clear();
        }
        friendItem.addAll(result.getDateList());
        dateListHelper.updateDate(result.getDateList(), isFilterSort);
        // Cleared only after the helper has received the data, so later pages append again.
        isFilterSort = false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void updateDateListFail() {
        dateListHelper.updateFail();
    }

    @Override
    public void approveUpdate(int position, boolean isAdd, List<String> users) {
        dateListHelper.updateItemState(position, isAdd, users);
    }

    @Override
    public void attentionUpdate(int position, boolean isAdd) {
        dateListHelper.updateAttentionState(position, isAdd);
    }

    public void filter() {
        String filterType;
        // With no time limit and gender unset or "A", the current payment side is passed as the
        // selected value. Any time limit or other gender marks the selection as "custom".
        if (friendQueryParam.getTimeLimit() == null && (friendQueryParam.getExpectGender() == null || (friendQueryParam.getExpectGender() != null && friendQueryParam.getExpectGender().equals("A")))) {
            filterType = friendQueryParam.getPaymentSide();
        } else {
            filterType = "custom";
        }
        initFilterDialog(17, filterType, "meetFilterFriend");
    }

    public void sortBy() {
        initFilterDialog(16, friendQueryParam.getSortType(), "meetSortFriend");
    }

    private void initFilterDialog(@SimpleFilterDialog.Type int type, String filterType, @FilterSortCategory.Type String category) {
        // Created once and reused for both filter and sort, so the listener is registered only
        // once.
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, filterType, category);
    }

    private void initSecondFilterDialog() {
        if (secondFilterDialog == null) {
            secondFilterDialog = new FilterDialog(getContext());
        }
        // The current param is handed over each time, so the advanced dialog starts from the
        // criteria in effect; its result comes back through filterOver.
        secondFilterDialog.setQueryParam(friendQueryParam, this);
        secondFilterDialog.show();
        secondFilterDialog.setShowType("meet");
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String filterType) {
        // The "custom" choice only opens the advanced dialog and does not query; the query follows
        // later from filterOver.
        if (filterType != null && filterType.equals("custom")) {
            initSecondFilterDialog();
            return;
        }
        // A filter choice sets the payment side; any other type is treated as a sort choice.
        if (type == SimpleFilterDialog.TYPE_FILTER) {
            friendQueryParam.setPaymentSide(filterType);
        } else {
            friendQueryParam.setSortType(filterType);
        }
        // Goes back to page 1 so the new criteria load from the start.
        loadBean.setPageIndex(1);
        isFilterSort = true;
        queryDate();
    }

    @Override
    public void filterOver(BaseQueryParam dateQueryParam) {
        // The whole param is replaced by the dialog's result, which must be a DateQueryParam or
        // the cast throws ClassCastException.
        friendQueryParam = (DateQueryParam) dateQueryParam;
        loadBean.setPageIndex(1);
        isFilterSort = true;
        queryDate();
    }
}
