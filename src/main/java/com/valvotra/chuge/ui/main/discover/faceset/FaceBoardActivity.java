/*
 * Shows one past face-board result list, picked by the board type, batch date and billboard type
 * that intentBoard passes as extras. onCreate checks the three extras, builds queryParam and a
 * FaceBoardListHelper, then asks the presenter for the board. The presenter reports back through
 * updateFaceBoardSuccess or updateFaceBoardFail, and both feed the list helper. The helper in turn
 * calls queryFaceBoard, rewardClick, approveAction and intentDetail. A filter choice rewrites the
 * billboard type in queryParam and queries again; queryParam, loadBean and isFilterSort are the
 * state these callbacks share.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.model.face.FaceBoardScoreQueryParam;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 人脸榜上榜详情页
 */

public class FaceBoardActivity extends ActionBarMvpActivity<FaceBoardMvp,
        FaceBoardPresenter> implements SimpleFilterDialog.FilterItemClickListener,
        FaceBoardListHelper.FaceHelperListener, FaceBoardMvp, RewardDialog.RewardListener {
    /**
     * Extra keys written by intentBoard; doIntent requires all three, so a launch missing any of
     * them closes the screen.
     */
    public static final String TYPE = "type";
    public static final String DATE = "date";
    public static final String BILL_BOARD_TYPE = "billBoardType";
    private static final String TAG = "FaceBoardFragment";
    public String type;
    public String date;
    /**
     * Only a default; doIntent overwrites it with the extra before initQuery copies it into
     * queryParam.
     */
    public String billBoardType = "A";
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FaceBoardListHelper listHelper;
    /**
     * Lets onResume issue its query on the first resume only.
     */
    private boolean firstLoad = true;

    private PageLoadBean loadBean;
    private FaceBoardScoreQueryParam queryParam;

    private SimpleFilterDialog filterDialog;
    // 判断刷新是否是筛选导致的
    private boolean isFilterSort = false;

    private RewardDialog rewardDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        setTitle("上榜详情");
        // doIntent has to succeed before initView, because initQuery copies type, billBoardType
        // and date into queryParam. This first request goes straight to the presenter, without the
        // location check that queryFaceBoard applies.
        if (doIntent()) {
            initView();
            presenter.queryOldFaceBoard(queryParam);
        } else {
            onBackPressed();
            Log.d(TAG, "onCreate: intent extra data error !");
        }
    }

    /**
     * putExtra writes each key even when the string is null, so doIntent's hasExtra checks still
     * pass for null values.
     */
    public static void intentBoard(Context context, String billBoardType, String type, String date) {
        Intent intent = new Intent(context, FaceBoardActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(BILL_BOARD_TYPE, billBoardType);
        intent.putExtra(DATE, date);
        context.startActivity(intent);
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        boolean result = false;
        if (intent != null
                && intent.hasExtra(DATE)
                && intent.hasExtra(TYPE)
                && intent.hasExtra(BILL_BOARD_TYPE)) {
            date = intent.getStringExtra(DATE);
            type = intent.getStringExtra(TYPE);
            billBoardType = intent.getStringExtra(BILL_BOARD_TYPE);
            result = true;
        }
        return result;
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.face_list_recycleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.face_list_refresh);
        // initQuery must run first, because the helper is built with loadBean, which is null until
        // then.
        initQuery();
        listHelper = new FaceBoardListHelper(this, refreshLayout, recyclerView, loadBean);
        listHelper.setEmptyView(R.layout.empty_layout);
        listHelper.setListener(this);
        listHelper.startWork();
    }

    private void initQuery() {
        loadBean = new PageLoadBean();
        queryParam = new FaceBoardScoreQueryParam();
        queryParam.setType(type);
        queryParam.setBillboardType(billBoardType);
        queryParam.setBatchDate(date);
    }

    /**
     * Two-step action: when the list is not at the top it only scrolls to position 0, and only
     * once it is at the top does it start a refresh. The spinner is switched on by hand because
     * this refresh is started from code rather than by a swipe.
     */
    public void bottomTabEvent() {
        if (listHelper != null) {
            if (!listHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                refreshLayout.setRefreshing(true);
                listHelper.onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to a reward dialog that is still open.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.onResume();
        }
        // firstLoad is cleared before the query, so later resumes, such as returning from a detail
        // screen, do not reload through this path.
        if (firstLoad) {
            firstLoad = false;
            queryFaceBoard();
        }
        if (listHelper != null) {
            // The helper's user id is refreshed on every resume, not just the first.
            listHelper.setUserId();
        }

    }

    /**
     * A single dialog is created lazily and reused, with its listener set only at creation; each
     * call sets the new params before showing it.
     */
    private void initRewardDialog(RewardParams rewardParams) {
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(this, "rewardFace");
            rewardDialog.setListener(this);
        }
        rewardDialog.setRewardDialogBean(rewardParams);
        rewardDialog.show();
    }


    public void filter() {
        // Opens the filter dialog with request code 17, the current billboard type as the tag and
        // the faceBoardFilter category label.
        initFilterDialog(17, queryParam.getBillboardType(), "faceBoardFilter");
    }

    private void initFilterDialog(@SimpleFilterDialog.Type int requestCode,
                                  String tag,
                                  @FilterSortCategory.Type String label) {
        // Created once, with this activity as listener, so a choice arrives in CurrentFilter.
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(requestCode, tag, label);
    }

    @Override
    public FaceBoardPresenter initPresenter() {
        return new FaceBoardPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_face_old_list);
    }

    @Override
    public void updateFaceBoardSuccess(FaceBoardResp resp) {
        // isFilterSort tells the helper whether this result comes from a filter change. It is
        // reset right after, so a later refresh or page result counts as a normal load.
        listHelper.updateData(resp.getFaceBillboardInfos(), isFilterSort);
        isFilterSort = false;
    }

    @Override
    public void updateFaceBoardFail() {
        listHelper.updateFail();
    }

    @Override
    public void approveFaceChange(int position, boolean isApprove, List<ApproveKW> listKW) {
        // Forwards the row position and its new like state to the helper, passing null as the
        // third argument.
        listHelper.updateItemState(position, isApprove, null);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base activity.
        return context;
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int filterId, String tag) {
        // The tag picked in the dialog becomes the new billboard type. isFilterSort is raised
        // before the query so that updateFaceBoardSuccess can mark the result as a filter reload.
        queryParam.setBillboardType(tag);
        if (!listHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        queryFaceBoard();
    }

    @Override
    public void queryFaceBoard() {
        // Without location permission no request is sent: a toast asks the user to turn location
        // on, and updateFail ends the helper's pending load.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            listHelper.updateFail();
        } else {
            presenter.queryOldFaceBoard(queryParam);
        }
    }

    @Override
    public void intentDetail(Intent intent, int position) {
        // The row position doubles as the request code, so onActivityResult can hand it back to
        // the helper to identify the row the detail screen was opened from.
        startActivityForResult(intent, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listHelper.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void rewardClick(RewardParams rewardParams) {
        initRewardDialog(rewardParams);
    }

    @Override
    public void approveAction(int position, String detailId, boolean doApprove) {
        presenter.toggleLike(position, detailId, doApprove);
    }


    @Override
    public void rewardOver(BigDecimal surplusCredit) {
        // The remaining credit reported by the reward dialog goes to the helper so it can update
        // the list.
        listHelper.updateRewardStatus(surplusCredit);
    }
}
