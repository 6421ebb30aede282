/*
 * Shows a location-based list of dates for one DateCategory, which the launching intent passes
 * under INTENT_DATA. On creation it reads the category and the stored location into a
 * DateQueryParam. It then wires a DateListHelper to the swipe layout and recycler view, and fires
 * the first query one second later from a shared Handler. Each query copies the parameters into a
 * NearMeetBody for the presenter, whose callbacks (updateDateList, approveUpdate, attentionUpdate
 * and the fail case) pass results back to the helper. A page 1 result also records the full id
 * list, which later pages slice ten at a time.
 */
package com.valvotra.chuge.ui.date.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.NearMeetBody;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryDateActivity extends ActionBarMvpActivity<CategoryDateMvp, CategoryDatePresenter> implements
        DateListHelper.DateHelperListener, CategoryDateMvp{

    // 分类类
    private DateCategory dateCategory;
    /**
     * Extra key under which callers put the Parcelable DateCategory; without it the activity backs
     * out in doIntent.
     */
    public static final String INTENT_DATA = "date_category";
    // 列表助手
    private DateListHelper dateListHelper;
    // 查询页码详情
    private PageLoadBean loadBean = new PageLoadBean();

    /**
     * Static, so one Handler is shared by every instance; the pending firstQuery is removed in
     * onDestroy.
     */
    private static Handler handler = new Handler();

    /**
     * 邀约查询参数
     */
    private DateQueryParam dateQueryParam;

    /**
     * Reused request body; queryTOBody overwrites its fields before every load.
     */
    private NearMeetBody nearMeetBody = new NearMeetBody();

    /**
     * Holds the date ids returned with the first page; for pages after 1, a ten-id slice of this
     * list goes into the request body.
     */
    private List<String> nearMeetIds = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the intent carried a category; otherwise doIntent has already
        // called onBackPressed.
        if(doIntent()){
            setCustomToolbar(null);
            setTitle(dateCategory.getCategoryName());
            initView();
            // The list is queried once through firstQuery, one second after setup.
            handler.postDelayed(firstQuery, 1000L);
        }
    }

    /**
     * Reads the category and seeds the query parameters; returns false when the extra is missing,
     * so onCreate skips the rest.
     */
    private boolean doIntent() {
        Intent intent = getIntent();
        if(intent == null || !intent.hasExtra(INTENT_DATA)){
            onBackPressed();
            return false;
        }else{
            dateCategory = intent.getParcelableExtra(INTENT_DATA);
            /**
             * 进行查询条件的初始化处理
             */
            String[] strings = SharedPreferenceUtil.getLocationStrings();
            // Index 0 of the stored location strings is used as latitude and index 1 as longitude,
            // the same way queryDate reads them.
            dateQueryParam = new DateQueryParam(strings[0], strings[1]);
            dateQueryParam.setDateCategory(dateCategory.getCode());
            // The page index is stored as a string and parsed back to int in queryTOBody.
            dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));

            return true;
        }

    }

    private void initView() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.category_date_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.category_date_recycle_view);
        assert recyclerView != null;

        // The helper works on this same PageLoadBean, so the page index that queryDate reads is
        // the one the helper holds.
        dateListHelper = new DateListHelper(this, swipeRefreshLayout, recyclerView, loadBean);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.setEmptyView(R.layout.empty_layout);
        dateListHelper.startWork();
    }

    // 首次延迟查询
    Runnable firstQuery = () -> queryDate();

    @Override
    public void queryDate(){
        boolean flagAuth = checkLocationPermission();
        // Without location permission no request is made, and updateFail reports the load as
        // failed to the helper.
        if(!flagAuth){
            ToastUtil.showShortToast("请开启定位！");
            dateListHelper.updateFail();
        }else{
            // Location is re-read on every query, so each page uses the latest stored coordinates.
            String[] objects = SharedPreferenceUtil.getLocationStrings();
            dateQueryParam.setLatitude(objects[0]);
            dateQueryParam.setLongitude(objects[1]);
            dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
            // queryTOBody returns false when the requested page lies past the stored ids; then no
            // request is sent.
            if(queryTOBody(nearMeetBody, dateQueryParam, nearMeetIds)){
                presenter.loadNearMeetList(nearMeetBody);
            }
        }
    }

    /**
     * Copies every filter from the query parameters into the body and chooses which ids to send.
     * Page 1 clears ids and sends that empty list. Page n sends ids from (n-1)*10 up to n*10,
     * clipped to the list size. Example: page 3 with 25 ids gives start 20 and end 30, clipped to
     * 25, so ids 20..24 are sent. With only 20 ids, start 20 is past the end, so the helper gets a
     * null page and false is returned.
     */
    private boolean queryTOBody(NearMeetBody nearMeetBody, DateQueryParam dateQueryParam, List<String> ids) {
        int pageIndex = Integer.parseInt(dateQueryParam.getPageIndex());
        nearMeetBody.setPageIndex(pageIndex);
        nearMeetBody.setLongitude(dateQueryParam.getLongitude());
        nearMeetBody.setLatitude(dateQueryParam.getLatitude());
        nearMeetBody.setDateCategory(dateQueryParam.getDateCategory());
        nearMeetBody.setExpectGender(dateQueryParam.getExpectGender());
        nearMeetBody.setIsJoin(dateQueryParam.getIsJoin());
        nearMeetBody.setPaymentSide(dateQueryParam.getPaymentSide());
        nearMeetBody.setSortDirection(dateQueryParam.getSortDirection());
        nearMeetBody.setSortType(dateQueryParam.getSortType());
        nearMeetBody.setTimeLimit(dateQueryParam.getTimeLimit());

        // 计算id走法
        if(pageIndex > 1){
            int start = (pageIndex - 1) * 10;
            int end = start + 10;
            if(start >= ids.size()){
                dateListHelper.updateDate(null);
                return false;
            }
            else if(end >= ids.size()){
                end = ids.size();
            }
            // subList is a view backed by ids, not a copy.
            nearMeetBody.setDateIds(ids.subList(start,end));
        }else{
            // ids is the same list as nearMeetIds, so clearing it drops the previous search's ids
            // until the page 1 result refills them.
            ids.clear();
            nearMeetBody.setDateIds(ids);
        }
        return true;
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
        // The list position serves as the request code; it returns as requestCode in
        // onActivityResult and is passed to dateListHelper.activityResult.
        startActivityForResult(intent, position);
    }

    @Override
    public void updateItem(int position, DateItem item) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dateListHelper.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending firstQuery keeps the shared Handler from running it after this
        // activity is destroyed.
        handler.removeCallbacks(firstQuery);
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_date_category_list);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog(null, true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public CategoryDatePresenter initPresenter() {
        return new CategoryDatePresenter();
    }




    @Override
    public void updateDateList(DateListResult dateListResult) {
        // Only a page 1 result replaces the stored ids; later pages slice them in queryTOBody.
        if(loadBean.getPageIndex() == 1){
            nearMeetIds.clear();
            nearMeetIds.addAll(dateListResult.getDateIds());
        }
        dateListHelper.updateDate(dateListResult.getDateList());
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
}
