/*
 * Shows four people lists (nearby, friends, follows, followers) behind radio tabs, all sharing one
 * RecyclerView driven by PeopleListHelper. Each category keeps its own data list, PageLoadBean and
 * PeopleQueryParam, and request_type picks the active set everywhere. Switching tabs hands the
 * helper that category's list and paging state, and queryUserList sends the matching param with
 * its current page to the presenter. Results come back through updateNear, which appends to or
 * replaces the active list and then passes the page to the helper. Filter and sort dialogs edit
 * the active param, reset its page to 1 and set isFilterSort, so the next result replaces the list
 * instead of extending it.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.people;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.orhanobut.logger.Logger;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.bean.FilterSortCategory;
import com.valvotra.xiaoxiao.dialog.FilterDialog;
import com.valvotra.xiaoxiao.dialog.SimpleFilterDialog;
import com.valvotra.xiaoxiao.model.BaseQueryParam;
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.model.PeopleQueryParam;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;
import com.valvotra.xiaoxiao.view.common.PeopleListHelper;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.FilterSortUpdateListener;

import java.util.ArrayList;

public class PeopleFragment extends BaseMvpFragment<PeopleMvpView, PeoplePresenter> implements
        View.OnClickListener, FilterDialog.QueryParamListener, SimpleFilterDialog.FilterItemClickListener, PeopleListHelper.PeopleLoadListener, PeopleMvpView {
    private LinearLayout ll_manExtraBar;
    private EditText et_man_search;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private SimpleFilterDialog filterDialog;
    private FilterDialog secondFilterDialog;
    private PeopleListHelper peopleListHelper;

    private FilterSortUpdateListener filterSortUpdateListener;

    /**
     * There is one paging state per category; switchCategory hands the helper the one that belongs
     * to the tab being shown.
     */
    private PageLoadBean nearLoadBean, friendLoadBean, followLoadBean, followerLoadBean;
    private PeopleQueryParam nearQueryParam, friendQueryParam, followQueryParam, followerQueryParam;

    private ArrayList<PeopleList.UserMDB> man_nearby, man_friend, man_follow, man_follower;

    private RadioButton rb_man_near;

    /**
     * These values identify the active category in request_type and are passed along with each
     * list request to the presenter.
     */
    public static final int request_type_near = 4097;
    public static final int request_type_friend = 4098;
    public static final int request_type_follow = 4099;
    public static final int request_type_follower = 4100;
    private int request_type = request_type_near;
    /**
     * firstLoad covers the nearby list, which is loaded when the fragment first becomes visible
     * while resumed. The other three flags make each tab query only on its first selection; later
     * visits reuse the list already kept for that tab.
     */
    private boolean firstLoad = true, firstLoadFriend = true, firstLoadFollow = true, firstLoadFollower = true;
    /**
     * Set by a filter or sort change and cleared after the next result arrives, so that one result
     * replaces the active list instead of being appended.
     */
    private boolean isFilterSort = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_man, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rb_man_near = (RadioButton) view.findViewById(R.id.discover_man_near);
        RadioButton rb_man_friend = (RadioButton) view.findViewById(R.id.discover_man_friend);
        RadioButton rb_man_follow = (RadioButton) view.findViewById(R.id.discover_man_follow);
        RadioButton rb_man_follower = (RadioButton) view.findViewById(R.id.discover_man_follower);
        ll_manExtraBar = (LinearLayout) view.findViewById(R.id.discover_ll_man_extra_bar);
        et_man_search = (EditText) view.findViewById(R.id.discover_et_search_friend);
        recyclerView = (RecyclerView) view.findViewById(R.id.discover_man_recycleView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.discover_man_refresh);

        rb_man_friend.setOnClickListener(this);
        rb_man_near.setOnClickListener(this);
        rb_man_follow.setOnClickListener(this);
        rb_man_follower.setOnClickListener(this);
        initData();
        initSearch();
    }

    private void initData() {
        man_nearby = new ArrayList<>();
        man_friend = new ArrayList<>();
        man_follow = new ArrayList<>();
        man_follower = new ArrayList<>();

        nearLoadBean = new PageLoadBean();
        friendLoadBean = new PageLoadBean();
        followLoadBean = new PageLoadBean();
        followerLoadBean = new PageLoadBean();

        initQueryParam();

        ll_manExtraBar.setVisibility(View.GONE);

        // The helper starts on the nearby paging state, which matches the default request_type,
        // and shows the empty layout when the list has no entries.
        peopleListHelper = new PeopleListHelper(getActivity(), refreshLayout, recyclerView,nearLoadBean);
        peopleListHelper.setEmptyView(R.layout.empty_layout);
        peopleListHelper.setPeopleLoadListener(this);
        peopleListHelper.startWork();
    }

    private void initSearch() {
        // Only the IME search action is handled. An empty trimmed query shows a toast and leaves
        // the event unconsumed; otherwise the text goes to searchUser, and the answer arrives in
        // searchResult.
        et_man_search.setOnEditorActionListener((v, actionId, event) -> {
            boolean consumed = false;
            if (actionId== EditorInfo.IME_ACTION_SEARCH){
                Logger.d(et_man_search.getText().toString());
                String id = et_man_search.getText().toString().trim();
                if (id.isEmpty()){
                    ToastUtil.showToast("查找姓名货格子号不能为空");
                }else {
                    presenter.searchUser(id);
                    consumed = true;
                }

            }
            return consumed;
        });
    }

    private void initQueryParam() {
        // Every category's param starts from the same stored location values, with indexes 0 and 1
        // passed in that order, and takes its page from its own PageLoadBean.
        String[] location = UserSession.getLocation();
        nearQueryParam = new PeopleQueryParam(location[0], location[1]);
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPage()));
        friendQueryParam = new PeopleQueryParam(location[0], location[1]);
        friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPage()));
        followQueryParam = new PeopleQueryParam(location[0], location[1]);
        followQueryParam.setPageIndex(String.valueOf(followLoadBean.getPage()));
        followerQueryParam = new PeopleQueryParam(location[0], location[1]);
        followerQueryParam.setPageIndex(String.valueOf(followerLoadBean.getPage()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_man_near:
                request_type = request_type_near;
                ll_manExtraBar.setVisibility(View.GONE);
                // Nearby needs no first-load check here; its first load comes from
                // setUserVisibleHint.
                peopleListHelper.switchCategory(man_nearby,nearLoadBean);
                break;
            case R.id.discover_man_friend:
                // When logged out, the friend, follow and follower tabs put the radio selection
                // back on nearby, open login, and return before updateFilterSortStatus, so
                // request_type stays unchanged. The extra bar is shown only for these three tabs.
                if (LoginChecker.isLogin()) {
                    request_type = request_type_friend;
                    ll_manExtraBar.setVisibility(View.VISIBLE);
                    peopleListHelper.switchCategory(man_friend,friendLoadBean);
                    if (firstLoadFriend) {
                        firstLoadFriend = false;
                        queryUserList();
                    }
                } else {
                    //选择到第一个项目，
                    rb_man_near.setChecked(true);
                    LoginChecker.gotoLogin(getContext());
                    return;
                }
                break;
            case R.id.discover_man_follow:
                if (LoginChecker.isLogin()) {
                    request_type = request_type_follow;
                    ll_manExtraBar.setVisibility(View.VISIBLE);
                    peopleListHelper.switchCategory(man_follow,followLoadBean);
                    if (firstLoadFollow) {
                        firstLoadFollow = false;
                        queryUserList();
                    }
                } else {
                    rb_man_near.setChecked(true);

                    LoginChecker.gotoLogin(getContext());
                    return;
                }
                break;
            case R.id.discover_man_follower:
                if (LoginChecker.isLogin()) {
                    request_type = request_type_follower;
                    ll_manExtraBar.setVisibility(View.VISIBLE);
                    peopleListHelper.switchCategory(man_follower,followerLoadBean);
                    if (firstLoadFollower) {
                        firstLoadFollower = false;
                        queryUserList();
                    }
                } else {
                    //选择到第一个项目，
                    rb_man_near.setChecked(true);
                    LoginChecker.gotoLogin(getContext());
                    return;
                }
                break;
        }
        // Reached only after a successful switch, so the host's filter and sort controls follow
        // the new tab.
        updateFilterSortStatus();
    }

    /**
     * Handles a repeated tap on the bottom tab while this fragment is visible. A tap scrolls to
     * the top if the list is not there yet; a tap while already at the top starts a refresh.
     */
    public void bottomTabEvent() {
        if (getUserVisibleHint()) {
            if (!peopleListHelper.isAtTop()){
                recyclerView.smoothScrollToPosition(0);
            }else {
                refreshLayout.setRefreshing(true);
                peopleListHelper.onRefresh();
            }
        }
    }

    @Override
    public PeoplePresenter initPresenter() {
        return new PeoplePresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在加载用户列表……", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * The target list is chosen by request_type at the moment the result arrives. A refresh or a
     * filter or sort change clears it first; otherwise the page is appended. For example, page 2's
     * 20 users after page 1's 20 give 40.
     */
    @Override
    public void updateNear(PeopleList mdbs) {
        switch (request_type) {
            case request_type_near:
                if (peopleListHelper.isRefresh()||isFilterSort){
                    man_nearby.clear();
                }
                man_nearby.addAll(mdbs.getUserListInfo());
                break;
            case request_type_friend:
                if (peopleListHelper.isRefresh()||isFilterSort){
                    man_friend.clear();
                }
                man_friend.addAll(mdbs.getUserListInfo());
                break;
            case request_type_follow:
                if (peopleListHelper.isRefresh()||isFilterSort){
                    man_follow.clear();
                }
                man_follow.addAll(mdbs.getUserListInfo());
                break;
            case request_type_follower:
                if (peopleListHelper.isRefresh()||isFilterSort){
                    man_follower.clear();
                }
                man_follower.addAll(mdbs.getUserListInfo());
                break;
        }
        // The helper receives only the new page plus the filter flag; the flag is then cleared so
        // that later pages append again.
        peopleListHelper.updateList(mdbs.getUserListInfo(), isFilterSort);
        isFilterSort = false;
    }

    @Override
    public void updateFail() {
        peopleListHelper.updateFail();
    }

    @Override
    public void searchResult(PeopleList mdbs) {
        // An empty result shows a toast and keeps the search text; otherwise the field is cleared
        // and the users open in SearchResultActivity.
        if (mdbs.getUserListInfo().size()<=0){
            ToastUtil.showToast("您搜索的用户不存在");
        }else {
            et_man_search.setText("");
            SearchResultActivity.intentSearchResult(getContext(),mdbs.getUserListInfo());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("23333", "onHiddenChanged: ---" + isVisibleToUser);
            // Loads the nearby list once, the first time the fragment is both visible and resumed;
            // a visibility hint that arrives before resume leaves firstLoad set.
            if (isVisibleToUser && firstLoad && isResumed()) {
                firstLoad = false;
                queryUserList();
            }
        if (isVisibleToUser)
        updateFilterSortStatus();
    }

    /**
     * Copies the active category's current page into its param right before the request, so page
     * changes made by the helper or by filters are included in the request.
     */
    @Override
    public void queryUserList() {
        switch (request_type) {
            case request_type_near:
                nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPage()));
                presenter.getUserList(nearQueryParam,request_type);
                break;
            case request_type_follower:
                followerQueryParam.setPageIndex(String.valueOf(followerLoadBean.getPage()));
                presenter.getUserList(followerQueryParam,request_type);
                break;
            case request_type_follow:
                followQueryParam.setPageIndex(String.valueOf(followLoadBean.getPage()));
                presenter.getUserList(followQueryParam,request_type);
                break;
            case request_type_friend:
                friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPage()));
                presenter.getUserList(friendQueryParam,request_type);
                break;
        }
    }

    public void setFilterSortUpdateListener(FilterSortUpdateListener filterSortUpdateListener) {
        this.filterSortUpdateListener = filterSortUpdateListener;
    }

    /**
     * Tells the host which controls to offer. Nearby shows filter without sort, friends and
     * follows show both, and followers show neither; any other type hides filter but allows sort.
     */
    private void updateFilterSortStatus() {
        //是否显示筛选排序，是否可以使用排序
        boolean ifShowFilterSort = true, ifUseSort = false;
        switch (request_type) {
            case request_type_near:
                break;
            case request_type_friend:
                ifUseSort = true;
                break;
            case request_type_follow:
                ifUseSort = true;
                break;
            case request_type_follower:
                ifShowFilterSort = false;
                break;
            default:
                ifShowFilterSort = false;
                ifUseSort = true;
                break;
        }
        if (filterSortUpdateListener != null) {
            filterSortUpdateListener.updateFilterSort(ifShowFilterSort, ifUseSort);
        }
    }

    /**
     * Opens the simple dialog with type 17 and the active category's current filter code
     * preselected. For nearby, a set time limit means a filter from the detailed dialog is in
     * effect, so "custom" is preselected; otherwise the gender is. Followers open nothing.
     */
    public void filter() {
        String currentCodeFilter = null;
        @FilterSortCategory.Type String filterSortCategory=null;
        switch (request_type) {
            case request_type_near:
                filterSortCategory = "nearFilter";
                currentCodeFilter = nearQueryParam.getTimeLimit() == null ? nearQueryParam.getGender() : "custom";
                break;
            case request_type_friend:
                filterSortCategory = "friendFilter";
                currentCodeFilter = friendQueryParam.getDateFilter();
                break;
            case request_type_follow:
                filterSortCategory = "followFilter";
                currentCodeFilter = followQueryParam.getDateFilter();
                break;
            case request_type_follower:
                return;
        }
        Log.d("2333", "filter: currentCode" + currentCodeFilter);
        initFilterDialog(17,currentCodeFilter,filterSortCategory);
    }

    /**
     * Works like filter() but with type 16 and the sort code; only friends and follows can sort.
     */
    public void sortBy() {
        String currentCodeSort = null;
        @FilterSortCategory.Type String filterSortCategory=null;
        switch (request_type) {
            case request_type_near:
            case request_type_follower:
                return;
            case request_type_friend:
                filterSortCategory = "friendSort";
                currentCodeSort = friendQueryParam.getSortType();
                break;
            case request_type_follow:
                filterSortCategory = "followSort";
                currentCodeSort = followQueryParam.getSortType();
                break;
        }
        initFilterDialog(16,currentCodeSort,filterSortCategory);
    }

    /**
     * Creates the dialog once and reuses it; on each call it is shown, and then the type, the
     * preselected code and the category are applied.
     */
    private void initFilterDialog( @SimpleFilterDialog.Type int type,String showCode,@FilterSortCategory.Type String filterSortCategory) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type,showCode,filterSortCategory);
    }

    /**
     * Only the nearby param is bound to the detailed dialog, with this fragment as the listener
     * that receives filterOver.
     */
    private void initSecondFilterDialog() {
        if (secondFilterDialog == null) {
            secondFilterDialog = new FilterDialog(getContext());
        }
        switch (request_type){
            case request_type_near:
                secondFilterDialog.setQueryParam(nearQueryParam, this);
                break;
        }
        secondFilterDialog.show();
        secondFilterDialog.setShowType("people");
    }

    /**
     * Callback from the simple dialog. "custom" opens the detailed dialog instead of querying.
     * Otherwise type 17 sets the filter field and any other type sets the sort field; nearby
     * ignores sort codes but still resets its page. Then the page goes to 1, the list scrolls to
     * the top, and a replacing query is sent. Followers return with nothing changed.
     */
    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String currentCode) {
        if (currentCode.equals("custom")) {
            initSecondFilterDialog();
        } else {
            switch (request_type) {
                case request_type_near:
                    if (type == 17){
                        nearQueryParam.setGender(currentCode);
                    }
                    nearLoadBean.setPage(1);
                    break;
                case request_type_friend:
                    if (type == 17){
                        friendQueryParam.setDateFilter(currentCode);
                    }else{
                        friendQueryParam.setSortType(currentCode);
                    }
                    friendLoadBean.setPage(1);
                    break;
                case request_type_follow:
                    if (type == 17){
                        followQueryParam.setDateFilter(currentCode);
                    }else{
                        followQueryParam.setSortType(currentCode);
                    }
                    followLoadBean.setPage(1);
                    break;
                case request_type_follower:
                    return;
            }
            if (!peopleListHelper.isAtTop()){
                recyclerView.smoothScrollToPosition(0);
            }
            isFilterSort = true;
            queryUserList();
        }
    }

    /**
     * Replaces nearQueryParam with the dialog's param object, resets paging and sends a replacing
     * query; the other categories ignore the result.
     */
    @Override
    public void filterOver(BaseQueryParam queryParam) {//只有附近有自定义
        switch (request_type) {
            case request_type_near:
                nearQueryParam = (PeopleQueryParam) queryParam;
                nearLoadBean.setPage(1);
                isFilterSort = true;
                queryUserList();
                break;
            case request_type_friend:
                break;
            case request_type_follow:
                break;
            case request_type_follower:
                break;
        }
    }
}
