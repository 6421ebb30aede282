/*
 * Shows one tab of location-based dates for a category string passed through newInstance's
 * arguments. Once the view exists, it builds a DateQueryParam from the stored location and that
 * category, then wires a DateListHelper to the refresh layout and the list. The first page loads
 * lazily, the first time the fragment is both visible and resumed. Queries copy the parameters
 * into a NearMeetBody for the presenter; page 1 records the full id list, and later pages send
 * ONE_PAGE_MEET-sized slices of it. The host can read the current parameters, replace them through
 * filterMeeting, or react to a bottom-tab tap through bottomTabEvent.
 */
package com.valvotra.chuge.ui.date.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.NearMeetBody;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约Fragment适配各个形式
 */
public class MeetingCategoryFragment extends BaseMvpFragment<MeetingCategoryMvp, MeetingCategoryPresenter> implements
        DateListHelper.DateHelperListener, MeetingCategoryMvp {

    /**
     * Argument key for the category string, read back in onCreate.
     */
    private static final String MEETING_CATEGORY = "category";

    private String category;

    private DateListHelper dateListHelper;

    private PageLoadBean loadBean = new PageLoadBean();

    private DateQueryParam queryParam;

    /**
     * Page size used to slice nearMeetIds in queryTOBody.
     */
    public static final int ONE_PAGE_MEET = 10;
    /**
     * Fragment起效标识
     */
    private boolean firstVisible = true;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private List<String> nearMeetIds = new ArrayList<>();

    /**
     * Created in initQueryParam and reused for every request.
     */
    private NearMeetBody nearMeetBody;

    /**
     * 筛选标识
     */
    private boolean isFilterSort = false;

    /**
     * Stores the category in the arguments bundle, which Android keeps with the fragment across
     * re-creation; onCreate reads it back.
     */
    public static MeetingCategoryFragment newInstance(String category){
        Bundle bundle = new Bundle();
        bundle.putString(MEETING_CATEGORY, category);

        MeetingCategoryFragment statusFragment = new MeetingCategoryFragment();
        statusFragment.setArguments(bundle);
        return statusFragment;
    }

    @Override
    public MeetingCategoryPresenter initPresenter() {
        return new MeetingCategoryPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, category stays null and the query parameters get a null category.
        if(bundle != null) {
            category = bundle.getString(MEETING_CATEGORY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_status, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.list_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recycleView);

        // Runs after onCreate has set category, so queryParam and nearMeetBody exist before the
        // helper is wired.
        initQueryParam();

        dateListHelper = new DateListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        dateListHelper.setEmptyView(R.layout.empty_layout);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.startWork();


    }

    private void initQueryParam() {
        nearMeetBody = new NearMeetBody();
        String[] strings = SharedPreferenceUtil.getLocationStrings();
        queryParam = new DateQueryParam(strings[0], strings[1]);
        queryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
        queryParam.setDateCategory(category);
    }

    /**
     * Uses the same paging as the activity. Page 1 clears dateIds and sends it empty. Page n sends
     * the ids from (n-1)*ONE_PAGE_MEET up to n*ONE_PAGE_MEET, clipped to the list size. Example:
     * page 2 with 14 ids sends 10..13. Page 3 with 14 ids has start 20, which is not below 14, so
     * the helper gets a null page and no request is made.
     */
    private boolean queryTOBody(NearMeetBody body, DateQueryParam dateQueryParam, List<String> dateIds) {
        int pageIndex = Integer.parseInt(dateQueryParam.getPageIndex());
        body.setPageIndex(pageIndex);
        body.setLongitude(dateQueryParam.getLongitude());
        body.setLatitude(dateQueryParam.getLatitude());
        body.setDateCategory(dateQueryParam.getDateCategory());
        body.setExpectGender(dateQueryParam.getExpectGender());
        body.setIsJoin(dateQueryParam.getIsJoin());
        body.setPaymentSide(dateQueryParam.getPaymentSide());
        body.setSortDirection(dateQueryParam.getSortDirection());
        body.setSortType(dateQueryParam.getSortType());
        body.setTimeLimit(dateQueryParam.getTimeLimit());

        // 计算id走法
        if(pageIndex > 1){
            int start = (pageIndex - 1) * ONE_PAGE_MEET;
            int end = start + ONE_PAGE_MEET;
            if(start >= dateIds.size()){
                dateListHelper.updateDate(null);
                return false;
            }
            else if(end >= dateIds.size()){
                end = dateIds.size();
            }
            body.setDateIds(dateIds.subList(start,end));
        }else{
            // dateIds is nearMeetIds, so this empties the stored ids until the page 1 result
            // refills them.
            dateIds.clear();
            body.setDateIds(dateIds);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume and setUserVisibleHint both check firstVisible, so the first refresh runs
        // exactly once, in whichever callback finds the fragment both visible and resumed.
        if(getUserVisibleHint() && firstVisible){
            firstVisible = false;
            refreshLayout.setRefreshing(true);
            dateListHelper.onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps a visibility hint that arrives before the view exists from touching the
        // still-null refreshLayout; onResume then does the first load.
        if(isVisibleToUser && firstVisible && isResumed()){
            firstVisible = false;
            refreshLayout.setRefreshing(true);
            dateListHelper.onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dateListHelper.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateItem(int position, DateItem dateItem) {

    }

    @Override
    public void updateDateList(DateListResult dateList) {
        // Only a page 1 result replaces the stored ids.
        if(loadBean.getPageIndex() == 1){
            nearMeetIds.clear();
            nearMeetIds.addAll(dateList.getDateIds());
        }
        // The filter flag goes with this one result and is then cleared, so later pages load as
        // ordinary pages.
        dateListHelper.updateDate(dateList.getDateList(), isFilterSort);
        isFilterSort = false;
    }

    @Override
    public void updateDateListFail() {
        dateListHelper.updateFail();
    }

    @Override
    public void approveUpdate(int position, boolean isApprove, List<String> approveList) {
        dateListHelper.updateItemState(position, isApprove, approveList);
    }

    @Override
    public void attentionUpdate(int position, boolean isFollow) {
        dateListHelper.updateAttentionState(position, isFollow);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void queryDate() {
        boolean flagAuth = checkLocationPermission();
        if(!flagAuth){
            ToastUtil.showShortToast("请开启定位！");
            dateListHelper.updateFail();
        }else{
            String[] objects = SharedPreferenceUtil.getLocationStrings();
            queryParam.setLatitude(objects[0]);
            queryParam.setLongitude(objects[1]);
            queryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
            if(queryTOBody(nearMeetBody, queryParam, nearMeetIds)){
                presenter.loadNearMeetList(nearMeetBody);
            }
        }
    }

    @Override
    public void approveAction(int position, DateLike dateItem, boolean isApproveAction) {
        presenter.updateDateLike(position, dateItem, isApproveAction);
    }

    @Override
    public void attentionUser(int position, String userId, boolean isFollow) {
        presenter.updateAttention(position, userId, isFollow);
    }

    @Override
    public void intentDetail(Intent intent, int position) {
        // The list position serves as the request code and comes back to
        // dateListHelper.activityResult.
        startActivityForResult(intent, position);
    }

    /**
     * Bottom-tab action: scrolls to the top when the list is not there, otherwise starts a
     * refresh. Before the view is created recyclerView is null and nothing happens.
     */
    public void bottomTabEvent() {
        if(recyclerView != null) {
            if (!dateListHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                refreshLayout.setRefreshing(true);
                dateListHelper.onRefresh();
            }
        }
    }

    /**
     * Returns the live parameter object, not a copy, so changes a caller makes apply to the next
     * query.
     */
    public DateQueryParam  getQueryParam(){
        return queryParam;
    }

    /**
     * Replaces the parameters wholesale and resets to page 1, so the next result rebuilds the id
     * list for the new filter. queryDate then overwrites the new object's location and page index.
     */
    public void filterMeeting(DateQueryParam dateQueryParam){
        queryParam = dateQueryParam;
        loadBean.setPageIndex(1);
        if(!dateListHelper.isAtTop()){
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        queryDate();
    }
}
