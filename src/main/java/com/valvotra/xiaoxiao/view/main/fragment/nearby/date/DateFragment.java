/*
 * Shows a two-tab list of dates, "nearby" and "followed friends", on one SwipeRefreshLayout and
 * RecyclerView managed by DateListHelper. Each tab has its own item list, query parameters and
 * page bean, and currentType picks which set queryDate, updateDateList and updateItem use. The
 * nearby tab loads once when the fragment is first visible and resumed. The friends tab loads on
 * its first selection, and only for a logged-in user. Requests go to DatePresenter, which reports
 * back through the DateMvpView callbacks; helper events come in through DateHelperListener.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.date;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.DateListResult;
import com.valvotra.xiaoxiao.model.DateQueryParam;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.DateListHelper;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.FilterSortUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * explain: 约会页面<br/>
 */

public class DateFragment extends BaseMvpFragment<DateMvpView, DatePresenter> implements View.OnClickListener, DateListHelper.DateHelperListener, DateMvpView {

    /**
     * Values stored in currentType to choose the active tab.
     */
    public static final int date_type_near = 1025;  //附近
    public static final int date_type_friend = 1026; //关注好友

    private RadioButton rb_date_near;
    private RecyclerView recyclerView;
    private ImageView iv_round;
    private int currentType = date_type_near;

    /**
     * Ensures the visibility hook triggers only one initial nearby query.
     */
    private boolean firstLoad = true;
    /**
     * Ensures the friends tab queries automatically only on its first successful selection.
     */
    private boolean firstLoadFriend = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DateListHelper dateListHelper;

    /**
     * Each tab's accumulated items. They are cleared on refresh and appended per page in
     * updateDateList.
     */
    private ArrayList<DateItem> nearItem;
    private ArrayList<DateItem> friendItem;

    private DateQueryParam nearQueryParam;
    private DateQueryParam friendQueryParam;

    /**
     * Page state per tab. queryDate reads its page index on every request.
     */
    private PageLoadBean nearLoadBean;
    private PageLoadBean friendLoadBean;

    private FilterSortUpdateListener filterSortUpdateListener; //更新筛选状态



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date, container, false);
    }

    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        RadioButton rb_date_friend = (RadioButton) parent.findViewById(R.id.discover_date_friend);
        rb_date_near = (RadioButton) parent.findViewById(R.id.discover_date_near);
        rb_date_friend.setOnClickListener(this);
        iv_round = (ImageView) parent.findViewById(R.id.discover_iv_round);
        rb_date_near.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.discover_date_refresh);
        recyclerView = (RecyclerView) parent.findViewById(R.id.discover_date_recycleView);
        // Nearby starts checked to match currentType's initial value.
        rb_date_near.setChecked(true);
        nearItem = new ArrayList<>();
        friendItem = new ArrayList<>();
        // Must run before DateListHelper is built, since the helper is given nearLoadBean, which
        // would still be null otherwise.
        initQueryParam();
        dateListHelper = new DateListHelper(getActivity(), swipeRefreshLayout, recyclerView, nearLoadBean);
        dateListHelper.setEmptyView(R.layout.empty_layout);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.startWork();
    }

    private void initQueryParam() {
        nearLoadBean = new PageLoadBean();
        friendLoadBean = new PageLoadBean();
        // The first two location values seed both tabs' queries, so the array needs at least two
        // elements.
        String[] params = UserSession.getLocationParams();
        nearQueryParam = new DateQueryParam(params[0], params[1]);
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
        friendQueryParam = new DateQueryParam(params[0], params[1]);
        friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPageIndex()));
    }

    @Override
    public DatePresenter initPresenter() {
        return new DatePresenter();
    }

    /**
     * 点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Switching to nearby only swaps the helper's data. Switching to friends also hides the
        // round indicator.
        switch (v.getId()) {
            case R.id.discover_date_near:
                currentType = date_type_near;
                dateListHelper.switchCategory(nearItem, nearLoadBean);
                break;
            case R.id.discover_date_friend:
                iv_round.setVisibility(View.GONE);
                if (LoginChecker.isLogin()) {
                    dateListHelper.switchCategory(friendItem, friendLoadBean);
                    // currentType must change before queryDate, which reads it to choose the
                    // friends parameters.
                    currentType = date_type_friend;
                    if (firstLoadFriend) {
                        firstLoadFriend = false;
                        queryDate();
                    }
                } else {
                    // Without login the check returns to nearby, the login screen opens, and the
                    // method returns early. currentType stays unchanged and the filter status is
                    // not updated.
                    rb_date_near.setChecked(true);
                    LoginChecker.gotoLogin(getContext());
                    return;
                }
                break;
        }
        updateFilterSortStatus();
    }

    /**
     * 设置加载信息
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed means onViewCreated has already created the query parameters that queryDate
        // uses.
        if (isVisibleToUser && isResumed() && firstLoad) {
            firstLoad = false;
            queryDate();
        }
        if (isVisibleToUser) {
            updateFilterSortStatus();
        }
    }

    /**
     * 发现一级页面的导航点击事件
     */
    public void bottomTabEvent() {
        // While hidden, the tab event is ignored. Otherwise a first tap scrolls to the top and a
        // tap at the top starts a refresh.
        if (!getUserVisibleHint()) {
            return;
        }
        if (!dateListHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            dateListHelper.onRefresh();
        }
    }

    /**
     * 显示进度条
     */
    @Override
    public void showLoading() {
        showLoadingDialog("正在获取附近的见面列表……", true);
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 更新列表视图
     * @param dateItemArray
     */
    @Override
    public void updateDateList(List<DateItem> dateItemArray) {
        // The tab is chosen by currentType when the result arrives. On refresh the tab's list is
        // cleared first. The helper receives only the new page, while the tab list accumulates
        // every page.
        switch (currentType) {
            case date_type_near:
                if (dateListHelper.isRefresh()) {
                    nearItem.clear();
                    iv_round.setVisibility(View.GONE);
                }
                nearItem.addAll(dateItemArray);
                dateListHelper.updateDate(dateItemArray);
                break;
            case date_type_friend:
                if (dateListHelper.isRefresh()) {
                    friendItem.clear();
                }
                friendItem.addAll(dateItemArray);
                iv_round.setVisibility(View.GONE);
                dateListHelper.updateDate(dateItemArray);
                break;
        }
    }

    @Override
    public void updateDate(DateListResult result) {
        // The round indicator shows on the nearby tab only when the result reports a friend date,
        // and is always hidden on the friends tab.
        switch (currentType) {
            case date_type_near:
                if (result.isFriendDate()) {
                    iv_round.setVisibility(View.VISIBLE);
                } else {
                    iv_round.setVisibility(View.GONE);
                }
                break;
            case date_type_friend:
                iv_round.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新约会失败
     */
    @Override
    public void updateDateListFail() {
        dateListHelper.updateFail();
    }

    @Override
    public void approveUpdate(int position, boolean isApprove, List<String> heads) {
        // Forwards to the helper with the position, new like state and head list.
        dateListHelper.updateItemState(position, isApprove, heads);
    }

    /**
     * 关注状态更新
     * @param position
     * @param isFollowed
     */
    @Override
    public void attentionUpdate(int position, boolean isFollowed) {
        dateListHelper.updateAttentionState(position, isFollowed);
    }

    /**
     * 查询约会
     */
    @Override
    public void queryDate() {
        // The page index is copied from the tab's page bean into its query on every call. The
        // boolean passed to loadDate is true only for the friends query.
        switch (currentType) {
            case date_type_near:
                nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
                presenter.loadDate(nearQueryParam, false);
                break;
            case date_type_friend:
                friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPageIndex()));
                presenter.loadDate(friendQueryParam, true);
                break;
        }
    }

    /**
     * 点赞
     * @param position
     * @param item
     * @param isApprove
     */
    @Override
    public void approveAction(int position, DateLike item, boolean isApprove) {
        // Passes the row position along with the like item and desired state.
        presenter.approve(position, item, isApprove);
    }

    /**
     * 关注用户
     * @param position
     * @param otherUserId
     * @param isFollowed
     */
    @Override
    public void attentionUser(int position, String otherUserId, boolean isFollowed) {
        presenter.attention(position, otherUserId, isFollowed);
    }

    /**
     * 打开一个新Activity
     */
    @Override
    public void intentDetail(Intent intent, int requestCode) {
        // Started for a result so that onActivityResult can hand the outcome to the helper.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 更新条目
     * @param position
     * @param item
     */
    @Override
    public void updateItem(int position, DateItem item) {
        // Replaces the element in the active tab's list. ArrayList.set throws if the position is
        // outside that list.
        switch (currentType) {
            case date_type_near:
                nearItem.set(position, item);
                break;
            case date_type_friend:
                friendItem.set(position, item);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the helper regardless of request code.
        dateListHelper.activityResult(requestCode, resultCode, data);
    }

    /**
     * 筛选（空实现）
     */
    public void filter() {
    }

    /**
     * 排序（空实现）
     */
    public void sortBy() {
    }

    /**
     * 外部方法，筛选、排序更新监听设置
     * @param filterSortUpdateListener
     */
    public void setFilterSortUpdateListener(FilterSortUpdateListener filterSortUpdateListener) {
        this.filterSortUpdateListener = filterSortUpdateListener;
    }

    /**
     * 更新筛选和与排序的状态
     */
    private void updateFilterSortStatus() {
        // Every tab case falls through to the same call, so the listener, if set, is always told
        // false for both filter and sort.
        switch (currentType) {
            case date_type_friend:
            case date_type_near:
            default:
                if (filterSortUpdateListener != null) {
                    filterSortUpdateListener.updateFilterSort(false, false);
                }
        }
    }

}
