/*
 * Shows a feed of posts, nearby or from friends, as the MVP view for DynamicPresenter. Each feed
 * has its own list, query param and PageLoadBean, and request_type picks which set queries,
 * responses, removals and updates act on. On every switch, DynamicListHelper is given the matching
 * list and load bean; the helper does refresh and paging. The presenter replies through
 * updateNearDynamic, updateFail and likeChange. The first nearby query waits until the fragment is
 * both resumed and visible, and the friend feed loads when it is first selected, which needs a
 * login.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.dynamic;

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
import com.valvotra.xiaoxiao.base.YTApplication;
import com.valvotra.xiaoxiao.model.DynamicInfo;
import com.valvotra.xiaoxiao.model.DynamicLike;
import com.valvotra.xiaoxiao.model.DynamicQueryParam;
import com.valvotra.xiaoxiao.model.DynamicResp;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.DynamicListHelper;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.FilterSortUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseMvpFragment<DynamicMvpView, DynamicPresenter> implements
        View.OnClickListener, DynamicListHelper.DynamicHelperListener, DynamicMvpView {

    /**
     * Argument key read in onCreate to learn whether the screen was opened from a push message.
     */
    public static final String IS_PUSH_DYNAMIC="ISPUSHDYNAMIC";
    /**
     * Tags that mark which feed is active. The same value is passed to the presenter with each
     * query.
     */
    public static final int request_type_friend = 0x2002;
    public static final int request_type_near = 0x2001;
    private int request_type = request_type_near;
    /**
     * Makes sure the first nearby query is sent only once, whichever of onResume or
     * setUserVisibleHint allows it first.
     */
    private boolean firstLoad = true;

    private boolean isPushDynamic = false;//页面由推送打开
    /**
     * The friend feed is queried automatically only the first time its tab is chosen. After that,
     * switching back shows the friend list already held.
     */
    private boolean firstLoadFriend = true;

    /**
     * Use this factory so the push flag travels in the arguments Bundle.
     */
    public static DynamicFragment instance(boolean isPushDynamic){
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
        // If there are no arguments or no key, isPushDynamic stays false.
        if (bundle != null && bundle.containsKey(IS_PUSH_DYNAMIC)) {
            isPushDynamic = bundle.getBoolean(IS_PUSH_DYNAMIC, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic, container, false);
    }

    private DynamicListHelper dynamicListHelper;

    private FilterSortUpdateListener filterSortUpdateListener;

    private RadioButton rb_dynamic_friend;
    private RadioButton rb_dynamic_near;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView iv_round_red;

    private ArrayList<DynamicInfo> nearDynamics;
    private ArrayList<DynamicInfo> friendDynamics;

    private DynamicResp friendResp;

    private DynamicQueryParam friendQueryParam;//查询的需要包括请求某一页的数据
    private DynamicQueryParam nearQueryParam;//查询的需要包括请求某一页的数据

    private PageLoadBean nearLoadBean;
    private PageLoadBean friendLoadBean;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rb_dynamic_friend = (RadioButton) view.findViewById(R.id.discover_dynamic_friend);
        rb_dynamic_near = (RadioButton) view.findViewById(R.id.discover_dynamic_near);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.discover_dynamic_refresh);
        iv_round_red = (ImageView) view.findViewById(R.id.discover_round);
        recyclerView = (RecyclerView) view.findViewById(R.id.discover_dynamic_recycleView);


        rb_dynamic_friend.setOnClickListener(this);
        rb_dynamic_near.setOnClickListener(this);


        nearDynamics = new ArrayList<>();
        friendDynamics = new ArrayList<>();

        // initQuery must run before the helper is built, because the helper is built with
        // nearLoadBean. This means the nearby feed is active at start.
        initQuery();

        dynamicListHelper = new DynamicListHelper(getActivity(), refreshLayout, recyclerView, nearLoadBean);
        dynamicListHelper.setEmptyView(R.layout.empty_layout);
        dynamicListHelper.setHelperListener(this);
        dynamicListHelper.startWork();

        // When opened from a push, this asks for a refresh at once. bottomTabEvent does nothing
        // unless the fragment is visible.
        if (isPushDynamic) {
            bottomTabEvent();
        }
    }

    /**
     * 初始化，包括query和loadbean
     */
    private void initQuery() {
        nearLoadBean = new PageLoadBean();
        friendLoadBean = new PageLoadBean();

        // The first two entries of the stored location build both query params. Both feeds
        // therefore use the location as it was when the view was created.
        String[] strs = UserSession.getLocation();

        nearQueryParam = new DynamicQueryParam(strs[0], strs[1]);
        // The page index is sent as a string. queryDynamic copies it again before each request.
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
        nearQueryParam.setUserId(UserSession.getUserId());

        friendQueryParam = new DynamicQueryParam(strs[0], strs[1]);
        friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPageIndex()));
        friendQueryParam.setUserId(UserSession.getUserId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing nearby sends no query. The helper just shows the list and paging state
            // already held.
            case R.id.discover_dynamic_near: {
                request_type = request_type_near;
                dynamicListHelper.switchCategory(nearDynamics, nearLoadBean);
                break;
            }
            case R.id.discover_dynamic_friend: {
                // Without a login, the nearby button is checked again and login opens. The early
                // return skips the category switch and updateFilterSortStatus.
                if (!LoginChecker.isLoggedIn()) {
                    rb_dynamic_near.setChecked(true);
                    LoginChecker.openLogin(getContext());
                    return;
                }
                request_type = request_type_friend;
                iv_round_red.setVisibility(View.GONE);
                dynamicListHelper.switchCategory(friendDynamics, friendLoadBean);
                // The first friend query needs the switch to happen first, so that request_type
                // and the helper's load bean already point at the friend feed.
                if (firstLoadFriend) {
                    firstLoadFriend = false;
                    queryDynamic();
                }
                break;
            }
        }
        updateFilterSortStatus();
    }


    /**
     * 是否点击了底部Tab，更新动态
     */
    public void bottomTabEvent() {
        // Nothing happens while the fragment is not visible. A tap while scrolled only scrolls to
        // the top; a tap at the top shows the spinner and refreshes.
        if (getUserVisibleHint()) {
            if (!dynamicListHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                refreshLayout.setRefreshing(true);
                dynamicListHelper.onRefresh();/**动态刷新的代码*/
            }
        }
    }

    @Override
    public DynamicPresenter initPresenter() {
        return new DynamicPresenter();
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
    public void updateNearDynamic(DynamicResp dynamics) {
        // The response is stored in the list of whichever feed is active when it arrives.
        switch (request_type) {
            case request_type_near: {
                // A refresh replaces the list. Any other response is the next page and is
                // appended.
                if (dynamicListHelper.isRefresh()) {
                    nearDynamics.clear();
                    iv_round_red.setVisibility(View.GONE);
                }
                nearDynamics.addAll(dynamics.getDynamicList());
                // The nearby response's friend flag decides the red dot on the friend tab.
                if (dynamics.isFriendDynamic()) {
                    iv_round_red.setVisibility(View.VISIBLE);
                } else {
                    iv_round_red.setVisibility(View.GONE);
                }
                break;
            }
            case request_type_friend:{
                if (dynamicListHelper.isRefresh())
                    friendDynamics.clear();
                friendDynamics.addAll(dynamics.getDynamicList());
                // The friend feed always hides the dot, because the user is already looking at it.
                iv_round_red.setVisibility(View.GONE);
                break;
            }
        }

        /**在dynamicListHelper渲染数据*/
        dynamicListHelper.updateDate(dynamics.getDynamicList());
        // Plays after every successful response, including page loads, not only refreshes.
        YTApplication.playRefreshSound();
    }

    @Override
    public void updateFail() {
        // The helper sets its own failure state; the lists are not touched.
        dynamicListHelper.updateFail();
    }

    @Override
    public void likeChange(int position, boolean like, List<String> headPhotoList) {
        // The helper updates the row at this position with the new like state and liker avatars.
        dynamicListHelper.updateItemState(position, like, headPhotoList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to the helper so it can act on results from the detail screen started by
        // intentDetail.
        dynamicListHelper.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This path handles a fragment that is already visible when it resumes.
        if(getUserVisibleHint() && firstLoad){
            firstLoad=false;
            queryDynamic();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This path handles a fragment that becomes visible after it has resumed. isResumed guards
        // against querying before the view exists.
        if(isVisibleToUser  && isResumed() && firstLoad){
            firstLoad=false;
            queryDynamic();
        }
        // Filter and sort status is pushed every time the fragment becomes visible, even after the
        // first load.
        if(isVisibleToUser)
            updateFilterSortStatus();
    }

    @Override
    public void queryDynamic() {
        switch (request_type){
            case request_type_near:{
                // The page index is copied from the load bean each time, so a request always asks
                // for the page the bean holds at that moment.
                nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
                /**调用查询*/
                presenter.queryDynamic(nearQueryParam, request_type);
                break;
            }
            case request_type_friend:{
                friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPageIndex()));

                presenter.queryDynamic(friendQueryParam,request_type);

                break;
            }
        }
    }

    @Override
    public void approveAction(int position, DynamicLike like, boolean removeAim) {
        // Goes straight to the presenter. The result comes back through likeChange.
        presenter.approveDynamic(position, like, removeAim);
    }

    @Override
    public void intentDetail(Intent intent, int requestCode) {
        // The result comes back through onActivityResult and then to the helper.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void removeItem(int position) {
        // The position refers to the active feed's list. A position out of range throws
        // IndexOutOfBoundsException.
        switch (request_type){
            case request_type_near:{
                nearDynamics.remove(position);
                break;
            }
            case request_type_friend:{
                friendDynamics.remove(position);
                break;
            }
        }
    }

    @Override
    public void updateItem(int position, DynamicInfo dynamicInfo) {
        // Replaces the post at this position in the active feed's list, keeping the list size.
        switch (request_type){
            case request_type_near:{
                nearDynamics.set(position, dynamicInfo);
                break;
            }
            case request_type_friend:{
                friendDynamics.set(position, dynamicInfo);
                break;
            }
        }
    }

    /**
     * Switches to the nearby feed from code. Unlike a tap, it sends no query and does not update
     * filter and sort status.
     */
    public void checkNearDynamicRadioButton(){
        rb_dynamic_near.setChecked(true);
        request_type = request_type_near;
        dynamicListHelper.switchCategory(nearDynamics, nearLoadBean);
    }

    private void updateFilterSortStatus() {
        // Only the default branch exists, so both feeds report filter and sort as off.
        switch (request_type) {
            default: {
                if (filterSortUpdateListener != null) {
                    filterSortUpdateListener.updateFilterSort(false, false);
                }
                break;
            }
        }
    }

    public void setFilterSortUpdateListener(FilterSortUpdateListener filterSortUpdateListener) {
        this.filterSortUpdateListener = filterSortUpdateListener;
    }

    public void filter() {}

    public void sortBy() {}
}
