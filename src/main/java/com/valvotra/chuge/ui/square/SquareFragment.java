/*
 * Shows the square feed: a refreshable, paged list whose header holds a rolling ad banner.
 * SquareListHelper drives the list and calls back queryDate. queryDate builds a SquareReqBody from
 * the saved location and the page index and sends it through SquarePresenter, whose replies arrive
 * in updateSquareList, updateSquareFail, approveUpdate and updateAdverMessage. Paging relies on
 * the ids returned with page 1: each later page sends a ten-id slice of squareIds. The first load
 * is started once, when the fragment is both resumed and visible, through bottomTabEvent.
 */
package com.valvotra.chuge.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.adver.AdverMessage;
import com.valvotra.chuge.model.square.SquareItem;
import com.valvotra.chuge.model.square.SquareReqBody;
import com.valvotra.chuge.model.square.SquareResp;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.adver.TJAdverView;
import com.valvotra.chuge.widget.adver.TJViewAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 广场的fragment
 */

public class SquareFragment extends BaseMvpFragment<SquareMvp, SquarePresenter> implements SquareListHelper.SquareHelperListener, SquareMvp {
    private static final String TAG = "SquareFragment";
    private SquareListHelper listHelper;
    /**
     * Passed to SquareListHelper; queryDate and updateSquareList read its page index.
     */
    private PageLoadBean loadBean = new PageLoadBean();
    private List<SquareItem> squareItems;
    private SquareReqBody body;
    /**
     * Lets bottomTabEvent run automatically only once, from whichever of onResume or
     * setUserVisibleHint first sees the fragment visible and resumed.
     */
    private boolean firstLoad = true;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * When true, the next reply replaces the kept items instead of being appended;
     * updateSquareList resets it.
     */
    private boolean isFilterSort = false;
    private TJAdverView tv_adver;
    private TJViewAdapter adapter;
    /**
     * Ids of the whole feed as returned with page 1; later pages request slices of this list.
     */
    private ArrayList<String> squareIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initQueryBody();
        initView(view);
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.square_refresh);
        recyclerView = view.findViewById(R.id.square_recycleView);
        // Inflated without a parent and handed to the helper as the list header; the ad view is
        // found inside it.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_header, null);
        assert recyclerView != null;
        listHelper = new SquareListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        listHelper.setSquareHelperListener(this);
        listHelper.setHeardView(headView);
        listHelper.setEmptyView(R.layout.empty_layout);
        listHelper.startWork();
        tv_adver = headView.findViewById(R.id.adver_jdadver);
    }

    private void initQueryBody() {
        squareItems = new ArrayList<>();
        //获取位置信息
        String[] locations = SharedPreferenceUtil.getLocationStrings();
        body = new SquareReqBody(locations[0], locations[1]);
        body.setPageIndex(loadBean.getPageIndex());
    }

    @Override
    public SquarePresenter initPresenter() {
        return new SquarePresenter();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void queryDate() {
        if (checkLocationPermission()) {
            int pageIndex = loadBean.getPageIndex();
            body.setPageIndex(pageIndex);
            // Example with 25 saved ids: page 3 gives start 20 and end 30, clipped to 25, so ids
            // 20 to 24 are sent. Page 4 gives start 30, which is not below 25, so the helper gets
            // null and no request is made.
            if (pageIndex > 1) {
                int start = (pageIndex - 1) * 10;
                int end = start + 10;
                if (start >= squareIds.size()) {
                    listHelper.updateDate(null);
                    return;
                } else {
                    if (end >= squareIds.size()) {
                        end = squareIds.size();
                    }
                    body.setDataIds(squareIds.subList(start, end));
                }
            } else {
                // Page 1 starts over: the old ids are cleared and an empty id list is sent, and
                // updateSquareList refills squareIds from the reply.
                squareIds.clear();
                body.setDataIds(squareIds);
            }
            presenter.loadSquareList(body);
            // On refresh the banner is reloaded too; a banner that has an adapter is stopped until
            // updateAdverMessage restarts it.
            if (listHelper.isRefresh()) {
                //刷新时重新加载滚动广告
                presenter.loadAdverMessage(null);
                if (adapter != null) {
                    tv_adver.stop();
                }
            }
        } else {
            // Without location permission no request is sent, and the helper is told the load
            // failed.
            ToastUtil.showShortToast("请开启定位！");
            listHelper.updateFail();
        }
    }

    @Override
    public void approveAction(String dataType, int position, String chosenId, boolean isApproved) {
        // Routes a like to the presenter request for the item's data type; other types are
        // ignored.
        switch (dataType) {
            case "D":
                presenter.requestDynamicLike(dataType, position, chosenId, isApproved);
                break;
            case "E":
                presenter.requestDateLike(dataType, position, chosenId, isApproved);
                break;
            case "A":
                presenter.requestSoundApprove(dataType, position, chosenId, isApproved);
                break;
        }
    }

    @Override
    public void attentionUser(int position, String applyId, boolean isAttention) {
    }

    @Override
    public void intentDetail(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void updateItem(int position, SquareItem squareItem) {
    }

    @Override
    public void removeItem(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from detail screens opened through intentDetail are handed to the helper.
        listHelper.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateSquareList(SquareResp squareResp) {
        // A refresh or filter/sort reply replaces the kept items; any other reply is appended.
        if (listHelper.isRefresh() || isFilterSort){
            squareItems.clear();
        }
        // Only page 1 replies supply the id list that later pages slice.
        if (loadBean.getPageIndex() == 1){
            squareIds.clear();
            squareIds.addAll(squareResp.getSquareIds());
        }
        List<SquareItem> items = squareResp.getSquareList();
        for (SquareItem item : items) {
            // For "E" items the server's countdown is added to the current time in milliseconds,
            // so a countdown of 60000 received at time T is stored as T+60000.
            if (item.getDataType().equals("E")) {
                item.setRegisterCountdown(new Date().getTime() + item.getRegisterCountdown());
            }
        }
        squareItems.addAll(items);
        // Only the new reply's items go to the helper, along with the replace flag, which is
        // cleared after each reply.
        listHelper.updateDate(items,isFilterSort);
        isFilterSort = false;
    }

    @Override
    public void updateSquareFail() {
        listHelper.updateFail();
    }

    @Override
    public void approveUpdate(String dataType, int position, boolean isApproved, List<String> userIds) {
        listHelper.updateItemState(dataType, position, isApproved, userIds);
    }

    @Override
    public void updateAdverMessage(AdverMessage adverMessage) {
        // Stops any banner that has an adapter before replacing it; with no roll messages the
        // stopped banner stays as it is.
        if (tv_adver.getmAdapter() != null) {
            tv_adver.stop();
        }
        if (adverMessage.getRollMessages() != null && adverMessage.getRollMessages().size() >= 1) {
            adapter = new TJViewAdapter(adverMessage.getRollMessages());
            tv_adver.setmAdapter(adapter);
            tv_adver.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listHelper != null) {
            listHelper.onResume();
        }
        // Covers the case where the fragment was made visible before it resumed.
        if (getUserVisibleHint() && firstLoad) {
            firstLoad = false;
            bottomTabEvent();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        if (listHelper != null) {
            // Pausing also stops any playback in the list, as becoming invisible does in
            // setUserVisibleHint.
            listHelper.onPause();
            listHelper.onStopPlay();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (!isVisibleToUser) {
            // setUserVisibleHint can arrive before onViewCreated, so listHelper may still be null
            // here.
            if (listHelper != null) {
                listHelper.onPause();
                listHelper.onStopPlay();
            }

        } else {
            if (listHelper != null) {
                listHelper.onResume();
            }
        }
        Log.d(TAG, "setUserVisibleHint: ---->");
        // isResumed holds back an early visible call made before the view is ready; onResume then
        // starts that first load.
        if (isVisibleToUser && isResumed() && firstLoad) {
            firstLoad = false;
            bottomTabEvent();
        }
    }

    public void bottomTabEvent() {
        // Works like a tab re-tap: a scrolled list goes back to the top, and a list already at the
        // top shows the spinner and refreshes.
        if (getUserVisibleHint() && listHelper != null) {
            if (!listHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                refreshLayout.setRefreshing(true);
                listHelper.onRefresh();
            }

        }
    }


    public void filter() {
    }
}
