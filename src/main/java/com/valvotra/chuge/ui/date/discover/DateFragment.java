/*
 * Shows nearby and friend date lists as two tabs sharing one RecyclerView, and DateListHelper
 * draws whichever tab's item list and PageLoadBean it was last switched to. Loads go through the
 * presenter and come back to updateDateList or updateDateListFail, which change the list of
 * currentType. The nearby tab pages locally: its page-1 response brings every matching id into
 * nearMeetIds, and each later page sends up to ten of those ids. On a switch, loadingType and
 * cancelledType cancel a request pending for the other tab and redo it when that tab returns. The
 * filter and sort dialogs edit a tab's DateQueryParam, reset it to page 1 and set isFilterSort so
 * the next result replaces the list.
 */
package com.valvotra.chuge.ui.date.discover;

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

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.BaseQueryParam;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.NearMeetBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.ui.main.FilterDialog;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.main.discover.FilterSortUpdateListener;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

//发现界面
public class DateFragment extends BaseMvpFragment<DateMvpView,DatePresenter> implements View.OnClickListener, DateListHelper.DateHelperListener, DateMvpView, FilterDialog.QueryParamListener, SimpleFilterDialog.FilterItemClickListener {

    /**
     * Tab ids are kept in currentType, loadingType and cancelledType; in the last two, 0 means no
     * tab.
     */
    public static final int date_type_near = 1025;
    public static final int date_type_friend = 1026;
    /**
     * Ids per nearby page: page n sends ids from index (n-1)*10 up to, but not including, n*10.
     */
    public static final int ONE_PAGE_MEET = 10;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RadioButton rb_date_near;
    private ImageView iv_round;

    private DateListHelper dateListHelper;
    /**
     * Picks which tab's list, query params and page state every load, result and dialog acts on.
     */
    private int currentType = date_type_near;

    /**
     * Nearby filters and sort as edited by the dialogs; queryTOBody copies them into nearMeetBody,
     * which is the object actually sent.
     */
    private DateQueryParam nearQueryParam;
    private NearMeetBody nearMeetBody;
    private DateQueryParam friendQueryParam;

    /**
     * Page state per tab, handed to DateListHelper on each switch; nearLoadBean is also the
     * helper's starting state, matching the default nearby tab.
     */
    private PageLoadBean nearLoadBean;
    private PageLoadBean friendLoadBean;

    /**
     * Makes the first nearby query wait until the fragment is both visible and resumed, and happen
     * only once.
     */
    private boolean firstLoad = true;
    private boolean firstLoadFriend = true;
    /**
     * loadingType is the tab whose list request is pending, or 0. A switch to the other tab
     * cancels that request, so its result can't land in that tab's list, and cancelledType keeps
     * the tab to ask again when it is shown.
     */
    private int loadingType;
    private int cancelledType;

    private ArrayList<DateItem> nearItem;//附近约会数据
    private ArrayList<DateItem> friendItem;//好友约会数据
    /**
     * Holds every nearby date id from the page-1 response; later nearby pages request slices of
     * it.
     */
    private List<String> nearMeetIds;

    private FilterSortUpdateListener filterSortUpdateListener;
    /**
     * Set by a filter or sort change so the next result replaces the tab's list instead of
     * appending to it, then cleared in updateDateList.
     */
    private boolean isFilterSort = false;

    /**
     * Both dialogs are created on first use and reused after that.
     */
    private FilterDialog secondFilterDialog;
    private SimpleFilterDialog filterDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RadioButton rb_date_friend = (RadioButton) view.findViewById(R.id.discover_date_friend);
        rb_date_near = (RadioButton) view.findViewById(R.id.discover_date_near);
        rb_date_friend.setOnClickListener(this);
        iv_round = (ImageView) view.findViewById(R.id.discover_iv_round);
        rb_date_near.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.discover_date_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.discover_date_recycleView);

        rb_date_near.setChecked(true);//默认选择为附近的约会列表

        nearItem = new ArrayList<>();//附近约会数据
        friendItem = new ArrayList<>();//好友约会数据
        nearMeetIds = new ArrayList<>();//附近匹配的约会数据

        // Must run before the helper is built, because it creates nearLoadBean, which the helper
        // is given.
        initQueryParam();//初始化请求参数

        dateListHelper = new DateListHelper(getActivity(), swipeRefreshLayout, recyclerView, nearLoadBean);
        dateListHelper.setEmptyView(R.layout.empty_layout);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.startWork();
    }

    /**
     * Both tabs start at the page index of a fresh PageLoadBean and with the first two stored
     * location strings.
     */
    private void initQueryParam() {
        nearLoadBean = new PageLoadBean();
        friendLoadBean = new PageLoadBean();

        String[] locationStrings = SharedPreferenceUtil.getLocationStrings();
        nearQueryParam = new DateQueryParam(locationStrings[0],locationStrings[1]);
        nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));
        nearMeetBody = new NearMeetBody();

        friendQueryParam = new DateQueryParam(locationStrings[0],locationStrings[1]);
        friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPageIndex()));
    }

    @Override
    public DatePresenter initPresenter() {
        return new DatePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_date_near://刷新附近的约会列表
                // cancelLoading runs before switchCategory so the failed-load handling hits the
                // tab being left, not the one being shown.
                cancelLoading(date_type_near);
                currentType = date_type_near;
                dateListHelper.switchCategory(nearItem,nearLoadBean);
                // Nearby has no first-selection fetch here because setUserVisibleHint makes its
                // first request; otherwise the cached nearItem is shown again.
                if (cancelledType == date_type_near) {
                    cancelledType = 0;
                    queryDate();
                }
                break;
            case R.id.discover_date_friend://刷新好友的约会列表
                iv_round.setVisibility(View.GONE);
                // Without login the nearby button is checked again and login starts; the return
                // skips the switch and the filter/sort update, so currentType stays as it was.
                if (!LoginHelper.isLogin()) {
                    rb_date_near.setChecked(true);
                    LoginHelper.start(getContext());
                    return;
                }
                cancelLoading(date_type_friend);
                dateListHelper.switchCategory(friendItem,friendLoadBean);
                currentType = date_type_friend;
                // The friend list is fetched only on its first selection, or again after a switch
                // cancelled its request. Other switches reuse friendItem and friendLoadBean.
                if (firstLoadFriend || cancelledType == date_type_friend) {
                    firstLoadFriend = false;
                    cancelledType = 0;
                    queryDate();
                }
                break;
        }

        // Tells the listener which of filter and sort apply to the tab now shown.
        updateFilterSortStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed means the view and helper exist; firstLoad keeps this to one query, made for
        // currentType, which is nearby unless a tab was tapped before.
        if (isVisibleToUser && isResumed() && firstLoad) {
            firstLoad = false;
            queryDate();
        }

        if (isVisibleToUser) {
            updateFilterSortStatus();
        }
    }

    /**
     * Handles a tap on this screen's bottom tab: it does nothing before the view exists or while
     * hidden; otherwise a first tap scrolls to the top, and a tap when already there refreshes.
     */
    public void bottomTabEvent() {
        if (!this.getUserVisibleHint() || dateListHelper == null) {//判断菜单是否显示
            return;
        }

        if (!dateListHelper.isAtTop()) {//判断是否滑动至recycleView的顶部，否则滑动至顶部
            recyclerView.smoothScrollToPosition(0);
        } else {//刷新
            swipeRefreshLayout.setRefreshing(true);
            dateListHelper.onRefresh();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在获取附近的约会列表……", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Before a switch to type: a list request still pending for the other tab is cancelled, and
     * the helper's pending load on that tab's page state ends as a failed one.
     */
    private void cancelLoading(int type) {
        if (loadingType != 0 && loadingType != type) {
            // The flag is true when the pending request is the friend tab's.
            presenter.cancelDateList(loadingType == date_type_friend);
            dateListHelper.updateFail();
            // Remembered so the next switch back to that tab asks again; for example, a pending
            // friend load cancelled by tapping nearby leaves cancelledType at 1026, and tapping
            // friend later queries again.
            cancelledType = loadingType;
            loadingType = 0;
        }
    }

    @Override
    public void updateDateList(DateListResult dateListResult) {
        // The request is done, so a tab switch from here on has nothing to cancel.
        loadingType = 0;
        switch (currentType) {
            case date_type_near:
                //判断是刷新还是加载更多，如果是刷新则数据需要清空
                if (dateListHelper.isRefresh() || isFilterSort) {
                    nearItem.clear();
                    iv_round.setVisibility(View.GONE);
                }
                //判断是否有好友约会，是则展示左上角圆形图标，否则不显示
                if (dateListResult.isFriendDate()) {
                    iv_round.setVisibility(View.VISIBLE);
                } else {
                    iv_round.setVisibility(View.GONE);
                }

                // Only the page-1 response replaces the saved ids; deeper pages are requested as
                // slices of them by queryTOBody.
                if (nearLoadBean.getPageIndex() == 1) {//第一页
                    nearMeetIds.clear();
                    nearMeetIds.addAll(dateListResult.getDateIds());//保存所有附近匹配的约会Id
                }
                nearItem.addAll(dateListResult.getDateList());//每次加载一页的约会
                break;
            case date_type_friend:
                //判断是刷新还是加载更多，如果是刷新则数据需要清空
                if (dateListHelper.isRefresh() || isFilterSort) {
                    friendItem.clear();
                }
                friendItem.addAll(dateListResult.getDateList());
                // The round icon only appears for nearby results.
                iv_round.setVisibility(View.GONE);
                break;
        }
        //刷新列表数据
        dateListHelper.updateDate(dateListResult.getDateList(),isFilterSort);
        //数据更新之后，isFilterSort要设为false
        isFilterSort = false;
    }

    @Override
    public void updateDateListFail() {
        // Clearing it first means a later tab switch won't cancel a request that has already
        // ended.
        loadingType = 0;
        dateListHelper.updateFail();
    }

    @Override
    public void approveUpdate(int position, boolean approve, List<String> applicantList) {
        dateListHelper.updateItemState(position, approve,applicantList);
    }

    @Override
    public void attentionUpdate(int position, boolean attention) {
        dateListHelper.updateAttentionState(position,attention);
    }

    @Override
    public void queryDate() {
        // Without location permission no request is sent and loadingType is left alone; the helper
        // is told the load failed.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            dateListHelper.updateFail();
            return;
        }
        switch (currentType) {
            case date_type_near:
                nearQueryParam.setPageIndex(String.valueOf(nearLoadBean.getPageIndex()));//设置页码
                //设置请求参数
                if (queryTOBody(nearMeetBody, nearQueryParam, nearMeetIds)) {
                    loadingType = currentType;
                    presenter.loadNearMeetList(nearMeetBody);
                }
                break;
            case date_type_friend:
                friendQueryParam.setPageIndex(String.valueOf(friendLoadBean.getPageIndex()));
                // The friend list is sent its query params directly, with no id slice.
                loadingType = currentType;
                presenter.loadDateList(friendQueryParam, true);
                break;
        }
    }

    /**
     * Copies every filter and sort field into the body, then picks the ids. Page 1 sends an empty
     * list, and the response brings the full id list; later pages send a slice. For example, with
     * 25 ids, page 3 gives start 20 and end 30, clamped to 25, so ids 20 to 24 are sent. Page 4
     * gives start 30, past the end, so updateDate(null) is called and false stops the request.
     */
    private boolean queryTOBody(NearMeetBody nearMeetBody, DateQueryParam nearQueryParam, List<String> nearMeetIds) {
        // The index string was set from the page bean by queryDate just before this call.
        int pageIndex = Integer.parseInt(nearQueryParam.getPageIndex());
        nearMeetBody.setPageIndex(pageIndex);
        nearMeetBody.setLongitude(nearQueryParam.getLongitude());
        nearMeetBody.setLatitude(nearQueryParam.getLatitude());
        nearMeetBody.setDateCategory(nearQueryParam.getDateCategory());
        nearMeetBody.setExpectGender(nearQueryParam.getExpectGender());
        nearMeetBody.setIsJoin(nearQueryParam.getIsJoin());
        nearMeetBody.setPaymentSide(nearQueryParam.getPaymentSide());
        nearMeetBody.setSortDirection(nearQueryParam.getSortDirection());
        nearMeetBody.setSortType(nearQueryParam.getSortType());
        nearMeetBody.setTimeLimit(nearQueryParam.getTimeLimit());
        if (pageIndex > 1) {//第二页开始计算参数
            int startIndex = (pageIndex - 1) * ONE_PAGE_MEET;
            int endIndex = startIndex + ONE_PAGE_MEET;
            if (startIndex >= nearMeetIds.size()) {//如果没有更多数据了
                dateListHelper.updateDate(null);
                return false;
            }
            if (endIndex >= nearMeetIds.size()) {
                endIndex = nearMeetIds.size();
            }
            nearMeetBody.setDateIds(nearMeetIds.subList(startIndex,endIndex));
        } else {//第一页数据
            nearMeetIds.clear();//清空约会Id，重新获取
            nearMeetBody.setDateIds(nearMeetIds);
        }
        return true;
    }



    /**
     * Results come back in approveUpdate with the same position.
     */
    @Override
    public void approveAction(int position, DateLike dateLike, boolean approve) {
        presenter.updateDateLike(position, dateLike,approve);
    }



    /**
     * Results come back in attentionUpdate with the same position.
     */
    @Override
    public void attentionUser(int position, String id, boolean attention) {
        presenter.updateAttention(position,id,attention);
    }

    @Override
    public void intentDetail(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the entry in the current tab's list, so the index must refer to that list.
     */
    @Override
    public void updateItem(int mapOverlayIndex, DateItem dateItem) {
        switch (currentType) {
            case date_type_near:
                nearItem.set(mapOverlayIndex,dateItem);
                break;
            case date_type_friend:
                friendItem.set(mapOverlayIndex,dateItem);
                break;
        }
    }

    /**
     * Passed on to the helper, whose detail screens start through intentDetail with their own
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dateListHelper.activityResult(requestCode,resultCode,data);
    }

    public void setFilterSortUpdateListener(FilterSortUpdateListener filterSortUpdateListener) {
        this.filterSortUpdateListener = filterSortUpdateListener;
    }

    /**
     * Both tabs report filter and sort as available; any other currentType would report neither,
     * and with no listener nothing is reported.
     */
    private void updateFilterSortStatus() {
        boolean canFilter = false;
        boolean canSort = false;
        switch (currentType) {
            case date_type_near:
                canFilter = true;
                canSort = true;
                break;
            case date_type_friend:
                canFilter = true;
                canSort = true;
                break;
        }

        if (filterSortUpdateListener != null) {
            filterSortUpdateListener.updateFilterSort(canFilter, canSort);
        }
    }

    /**
     * Opens the simple dialog in filter mode with the tab's current choice. The local currentType
     * is that choice; the tab comes from this.currentType. The choice is custom when a time limit
     * is set or the gender is neither null nor A; for example, no time limit with gender A shows
     * the payment side.
     */
    public void filter() {
        String currentType = null;
        String supportType = null;
        switch (this.currentType) {
            case date_type_near:
                supportType = "meetFilterNear";
                boolean isShowCustom = !(nearQueryParam.getTimeLimit() == null
                        && (nearQueryParam.getExpectGender() == null || nearQueryParam.getExpectGender().equals("A")));
                String currentFilter = nearQueryParam.getPaymentSide();
                currentType = isShowCustom ? "custom" : currentFilter;
                break;
            case date_type_friend:
                supportType = "meetFilterFriend";
                boolean isShowCustomF = !(friendQueryParam.getTimeLimit() == null
                        && (friendQueryParam.getExpectGender() == null || friendQueryParam.getExpectGender().equals("A")));
                String currentFilterF = friendQueryParam.getPaymentSide();
                currentType = isShowCustomF ? "custom" : currentFilterF;
                break;
        }

        initFilterDialog(17, currentType, supportType);
    }

    /**
     * Opens the simple dialog in sort mode with the tab's current sort type as its choice.
     */
    public void sortBy() {
        String currentType = null;
        String supportType = null;
        switch (this.currentType) {
            case date_type_near:
                supportType = "meetSortNear";
                currentType = nearQueryParam.getSortType();
                break;
            case date_type_friend:
                supportType = "meetSortFriend";
                currentType = friendQueryParam.getSortType();
                break;
        }

        initFilterDialog(16, currentType, supportType);
    }

    /**
     * The dialog and its listener are set only once; each call shows it again with the given mode,
     * choice and supported options.
     */
    private void initFilterDialog(@SimpleFilterDialog.Type int type, String currentType, @FilterSortCategory.Type String supportType) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, currentType, supportType);
    }

    /**
     * The dialog gets the current tab's query param and this fragment as listener on each call,
     * since the tab may have changed; the edited param comes back in filterOver.
     */
    private void initSecondFilterDialog() {
        if (secondFilterDialog == null) {
            secondFilterDialog = new FilterDialog(getContext());
        }

        switch (this.currentType) {
            case date_type_near:
                secondFilterDialog.setQueryParam(nearQueryParam, this);
                break;
            case date_type_friend:
                secondFilterDialog.setQueryParam(friendQueryParam, this);
                break;
        }
        secondFilterDialog.show();
        secondFilterDialog.setShowType("meet");

    }

    /**
     * custom opens the full dialog and sends nothing yet. Otherwise the choice becomes the payment
     * side for TYPE_FILTER and the sort type for any other type, the tab goes back to page 1, and
     * isFilterSort makes the result replace the list.
     */
    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String currentType) {
        if (currentType != null && currentType.equals("custom")) {
            initSecondFilterDialog();
        } else {
            switch (this.currentType) {
                case date_type_near:
                    if (type == SimpleFilterDialog.TYPE_FILTER) {
                        nearQueryParam.setPaymentSide(currentType);
                    } else {
                        nearQueryParam.setSortType(currentType);
                    }
                    nearLoadBean.setPageIndex(1);
                    break;
                case date_type_friend:
                    if (type == SimpleFilterDialog.TYPE_FILTER) {
                        friendQueryParam.setPaymentSide(currentType);
                    } else {
                        friendQueryParam.setSortType(currentType);
                    }
                    friendLoadBean.setPageIndex(1);
                    break;
            }
            isFilterSort = true;
            queryDate();
        }
    }

    /**
     * The returned param replaces the tab's own object, and page 1 plus isFilterSort make the next
     * result replace the list. An unknown tab returns without a query.
     */
    @Override
    public void filterOver(BaseQueryParam queryParam) {
        switch (this.currentType) {
            case date_type_near:
                nearQueryParam = (DateQueryParam) queryParam;
                nearLoadBean.setPageIndex(1);
                break;
            case date_type_friend:
                friendQueryParam = (DateQueryParam) queryParam;
                friendLoadBean.setPageIndex(1);
                break;
            default:
                return;
        }
        isFilterSort = true;
        queryDate();
    }



}
