/*
 * One tab of evaluations, received or sent, for the user id given in its arguments. RateListHelper
 * runs the pull-to-refresh layout and RecyclerView and shares the PageLoadBean that the presenter
 * gets with each query. The first query is delayed until the page is both resumed and visible,
 * which either onResume or setUserVisibleHint can detect, whichever comes last. Presenter results
 * come back through updateRateList or updateRateListFail and go straight to the helper.
 */
package com.valvotra.xiaoxiao.view.rate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.BaseMvpFragment;
import com.valvotra.xiaoxiao.model.EvaluationInfo;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;
import com.valvotra.xiaoxiao.view.common.RateListHelper;

import java.util.List;

public class RateListFragment extends BaseMvpFragment<RateListFragmentMvp, RateListFragmentPresenter> implements RateListHelper.RateLoadListener, RateListFragmentMvp {
    public static final String RATE_TYPE = "rateType";
    public static final String RATE_USER_ID = "userId";
    public static final String RATE_TYPE_RECEIVE = "received";
    public static final String RATE_TYPE_SEND = "send";

    /**
     * Used only if the fragment has no arguments at all; newInstance always sets them.
     */
    private String rateType = RATE_TYPE_RECEIVE;
    private String userId;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RateListHelper rateListHelper;
    /**
     * One instance shared by the helper and every presenter query, so paging state is the same for
     * both.
     */
    private PageLoadBean loadBean = new PageLoadBean();

    /**
     * Cleared by whichever of onResume or setUserVisibleHint loads first, so the first load runs
     * once per fragment instance.
     */
    private boolean firstVisible = true;

    /**
     * Values go into the arguments Bundle, which the framework restores when the fragment is
     * recreated; onCreate reads them back.
     */
    public static RateListFragment newInstance(@RateType String param1, String uiserId) {
        RateListFragment fragment = new RateListFragment();
        Bundle args = new Bundle();
        args.putString(RATE_TYPE, param1);
        args.putString(RATE_USER_ID, uiserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives null here, which replaces the RATE_TYPE_RECEIVE default.
            rateType = args.getString(RATE_TYPE);
            userId = args.getString(RATE_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses fragment_date_status, which must contain list_refresh and list_recycleView for
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_date_status, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.list_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recycleView);
        // Built again each time the view is created, always with the same loadBean.
        rateListHelper = new RateListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        rateListHelper.setEmptyView(R.layout.empty_layout);
        // The helper gets this fragment as its RateLoadListener, so it can ask for more data
        // through it.
        rateListHelper.setLoadListener(this);
        rateListHelper.startWork();
    }

    @Override
    public RateListFragmentPresenter initPresenter() {
        return new RateListFragmentPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Load lazily the first time the page is both resumed and visible
        if (firstVisible && getUserVisibleHint()) {
            queryRateList();
            firstVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles the case where the page was already resumed before it was shown, for example
        // when the user swipes to a tab the pager kept alive; onResume handles the reverse order.
        if (isVisibleToUser && firstVisible && isResumed()) {
            firstVisible = false;
            queryRateList();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void queryRateList() {
        presenter.queryRateList(loadBean, rateType,userId);
    }

    @Override
    public void updateRateList(List<EvaluationInfo> list) {
        rateListHelper.updateList(list);
    }

    @Override
    public void updateRateListFail() {
        rateListHelper.updateFail();
    }


    public @interface RateType {
    }
}
