/*
 * Shows one tab of evaluations, received or sent, for one user, with the type and user id fixed by
 * the arguments from newInstance. RateListHelper owns the list UI and paging and calls
 * queryRateList whenever it needs a page. That call goes through RateFragmentPresenter and comes
 * back via updateRateList or updateRateListFail. The first page is requested lazily, only once the
 * fragment is both resumed and visible.
 */
package com.valvotra.chuge.ui.rate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.EvaluationInfo;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;

import java.util.List;

public class RateListFragment extends BaseMvpFragment<RateListFragmentMvp, RateFragmentPresenter> implements RateListFragmentMvp, RateListHelper.RateLoadListener {

    public static final String RATE_TYPE = "rateType";

    public static final String RATE_USER_ID = "userId";

    /**
     * These values are sent to the server as the request "type".
     */
    public static final String RATE_TYPE_RECEIVE = "received";

    public static final String RATE_TYPE_SEND = "send";

    /**
     * Marker applied to rateType parameters; it declares no members or retention.
     */
    public @interface RateType {}

    /**
     * Default used when no arguments are set.
     */
    private String rateType = RATE_TYPE_RECEIVE;

    private String userId;

    /**
     * Shared with RateListHelper: the helper advances and resets its page index, and the presenter
     * reads it for each request.
     */
    private PageLoadBean loadBean = new PageLoadBean();

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private RateListHelper rateListHelper;

    public RateListFragment() {

    }

    public static RateListFragment newInstance(@RateType String rateType, String userId) {
        RateListFragment rateListFragment = new RateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RATE_TYPE, rateType);
        bundle.putString(RATE_USER_ID, userId);
        rateListFragment.setArguments(bundle);
        return rateListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            rateType = bundle.getString(RATE_TYPE);
            userId = bundle.getString(RATE_USER_ID);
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
        rateListHelper = new RateListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        rateListHelper.setEmptyView(R.layout.empty_layout);
        rateListHelper.setLoadListener(this);
        // startWork attaches the adapter and the scroll listener but sends no request; the first
        // page comes from the visibility checks below.
        rateListHelper.startWork();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public RateFragmentPresenter initPresenter() {
        return new RateFragmentPresenter();
    }

    @Override
    public void queryRateList() {
        presenter.loadRateList(loadBean, rateType, userId);
    }

    @Override
    public void updateRateList(List<EvaluationInfo> evaluationInfos) {
        rateListHelper.updateList(evaluationInfos);
    }

    @Override
    public void updateRateListFail() {
        rateListHelper.updateFail();
    }


    /**
     * Ensures the first page is requested once; later pages come from the helper's scroll and
     * refresh callbacks.
     */
    private boolean firstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        // ViewPager also resumes the off-screen tab, but its visible hint is false then, so only
        // the tab being shown loads here.
        if (firstVisible && getUserVisibleHint()) {
            queryRateList();
            firstVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the other order, where the tab becomes visible after it was already resumed, such
        // as when the user swipes to it.
        if(isVisibleToUser && firstVisible && isResumed()) {
            firstVisible = false;
            queryRateList();
        }
    }

}
