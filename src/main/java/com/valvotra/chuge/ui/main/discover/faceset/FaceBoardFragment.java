/*
 * Lists one face board, chosen by the type argument, and loads it the first time the page is both
 * resumed and visible to the user. It follows the same flow as the activity: FaceBoardListHelper
 * drives the list and calls back into queryFaceBoard, rewardClick, approveAction and intentDetail,
 * and the presenter reports through updateFaceBoardSuccess or updateFaceBoardFail. Unlike the
 * activity, it calls presenter.queryFaceBoard, starts from billboard type "A" and checks location
 * permission before every request. A filter choice rewrites the billboard type in queryParam and
 * queries again with isFilterSort raised.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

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
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.face.FaceBoardQueryParam;
import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.model.face.FaceBoardType;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 人脸榜列表
 */

public class FaceBoardFragment extends
        BaseMvpFragment<FaceBoardMvp, FaceBoardPresenter> implements
        SimpleFilterDialog.FilterItemClickListener, FaceBoardListHelper.FaceHelperListener,
        FaceBoardMvp, RewardDialog.RewardListener {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String TYPE = "type";
    private static final String TAG = "FaceBoardFragment";
    public String type;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FaceBoardListHelper listHelper;
    /**
     * Cleared by whichever of onResume or setUserVisibleHint starts the first query, so the page
     * loads only once through these paths.
     */
    private boolean firstLoad = true;

    private PageLoadBean loadBean;
    private FaceBoardQueryParam queryParam;

    private SimpleFilterDialog filterDialog;
    // 判断刷新是否是筛选导致的
    private boolean isFilterSort = false;

    private RewardDialog rewardDialog;

    /**
     * The type goes into the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static FaceBoardFragment newInstance(@FaceBoardType.Type String type) {
        FaceBoardFragment fragment = new FaceBoardFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, type stays null and goes into the query unchanged.
        if (getArguments() != null && getArguments().containsKey(TYPE)) {
            type = getArguments().getString(TYPE);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.face_list_recycleView);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.face_list_refresh);
        // initQuery has to run before the helper is built, because the helper receives loadBean.
        initQuery();
        listHelper = new FaceBoardListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        listHelper.setEmptyView(R.layout.empty_layout);
        listHelper.setListener(this);
        listHelper.startWork();
    }

    private void initQuery() {
        loadBean = new PageLoadBean();
        queryParam = new FaceBoardQueryParam();
        queryParam.setType(type);
        // Each new view starts from billboard type "A" until a filter choice replaces it.
        queryParam.setBillboardType("A");
    }

    public void bottomTabEvent() {
        // 只处理当前可见的页面
        if (getUserVisibleHint() && listHelper != null) {
            // When not at the top it only scrolls; when already at the top it shows the spinner
            // and refreshes.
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
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.onResume();
        }
        // 可见时才进行首次加载
        if (getUserVisibleHint() && firstLoad) {
            // firstLoad is cleared before the query so that setUserVisibleHint cannot start a
            // second first load.
            firstLoad = false;
            queryFaceBoard();
        }
        if (listHelper != null) {
            listHelper.setUserId();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it has already resumed. isResumed means
        // onViewCreated has already run, so listHelper exists. Without this, a page resumed while
        // hidden would not load when it later became visible.
        if (isVisibleToUser && isResumed() && firstLoad) {
            firstLoad = false;
            queryFaceBoard();
        }
    }

    @Override
    public FaceBoardPresenter initPresenter() {
        return new FaceBoardPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateFaceBoardSuccess(FaceBoardResp resp) {
        // isFilterSort is reset after use, so only the reload right after a filter choice is
        // marked as one.
        listHelper.updateData(resp.getFaceBillboardInfos(), isFilterSort);
        isFilterSort = false;
    }

    @Override
    public void updateFaceBoardFail() {
        listHelper.updateFail();
    }

    @Override
    public void approveFaceChange(int position, boolean isApprove, List<ApproveKW> listKW) {
        listHelper.updateItemState(position, isApprove, null);
    }

    @Override
    public void queryFaceBoard() {
        // Without location permission no request is sent: the toast explains why, and updateFail
        // ends the helper's pending load.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            listHelper.updateFail();
        } else {
            // The current board uses queryFaceBoard with a FaceBoardQueryParam, whereas the detail
            // activity calls queryOldFaceBoard.
            presenter.queryFaceBoard(queryParam);
        }
    }

    @Override
    public void intentDetail(Intent intent, int position) {
        // The row position is the request code; this fragment's onActivityResult gets it back and
        // passes it to the helper.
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

    private void initRewardDialog(RewardParams rewardParams) {
        if (rewardDialog == null) {
            // Created once with the host activity and reused; each call only replaces the params
            // before showing.
            rewardDialog = new RewardDialog(getActivity(), "rewardFace");
            rewardDialog.setListener(this);
        }
        rewardDialog.setRewardDialogBean(rewardParams);
        rewardDialog.show();
    }

    @Override
    public void rewardOver(BigDecimal surplusCredit) {
        listHelper.updateRewardStatus(surplusCredit);
    }


    public void filter() {
        // Request code 17, the current billboard type as the tag and the faceBoardFilter label,
        // the same as in the detail activity.
        initFilterDialog(17, queryParam.getBillboardType(), "faceBoardFilter");
    }

    private void initFilterDialog(@SimpleFilterDialog.Type int requestCode,
                                  String tag,
                                  @FilterSortCategory.Type String label) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(requestCode, tag, label);
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int filterId, String tag) {
        // The chosen tag replaces the billboard type. isFilterSort is raised before the query so
        // that the result is handed to the helper as a filter reload.
        queryParam.setBillboardType(tag);
        if (!listHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }
        isFilterSort = true;
        queryFaceBoard();
    }
}
