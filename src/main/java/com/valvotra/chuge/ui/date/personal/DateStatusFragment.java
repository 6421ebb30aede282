/*
 * Shows one paged list of the current user's dates filtered by a single status code. List display,
 * refresh and paging are handed to DateListHelper, and network work is handed to the presenter.
 * The status arrives in the fragment arguments and is copied into a PersonalDateQueryParam when
 * the view is created. Each queryDate call copies the page index from the PageLoadBean shared with
 * the helper before asking the presenter to load. Presenter results come back through the update
 * callbacks, which pass them to the helper, and the first load runs lazily once the fragment is
 * both resumed and visible.
 */
package com.valvotra.chuge.ui.date.personal;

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
import com.valvotra.chuge.model.date.PersonalDateQueryParam;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;

public class DateStatusFragment extends BaseMvpFragment<DateStatusMvp,DateStatusPresenter> implements DateListHelper.DateHelperListener,DateStatusMvp{
    private static final String ARG_STATUS = "arg_date_status";
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Stays "ALL" only when no arguments bundle exists; a bundle without the key sets it to null,
     * because Bundle.getString returns null for a missing key.
     */
    private String status = "ALL";

    private DateListHelper dateListHelper;
    /**
     * The same instance is given to DateListHelper, so page changes made by the helper are seen
     * here when the next query is built.
     */
    private PageLoadBean loadBean = new PageLoadBean();
    private PersonalDateQueryParam dateQueryParam;

    /**
     * Ensures the initial query runs once, whether onResume or setUserVisibleHint is the first to
     * see the fragment both resumed and visible.
     */
    private boolean firstVisible = true;

    //region onCreate & newInstance
    public static DateStatusFragment newInstance(String status){
        Bundle args = new Bundle();
        args.putString(ARG_STATUS,status);
        DateStatusFragment fragment = new DateStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            status = bundle.getString(ARG_STATUS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_status,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.list_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recycleView);
        // Builds the query param before the helper exists, so dateQueryParam is non-null by the
        // time onResume or setUserVisibleHint can call queryDate.
        initQueryParam();
        dateListHelper = new DateListHelper(getActivity(),refreshLayout,recyclerView,loadBean);
        dateListHelper.setEmptyView(R.layout.empty_layout);
        dateListHelper.setDateHelperListener(this);
        dateListHelper.startWork();
    }
    //endregion

    /**
     * 初始化查询参数
     */
    private void initQueryParam(){
        dateQueryParam = new PersonalDateQueryParam();
        dateQueryParam.setUserId(SharedPreferenceUtil.getUserId());
        dateQueryParam.setDateStatus(status);
        dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
    }

    @Override
    public DateStatusPresenter initPresenter() {
        return new DateStatusPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void queryDate() {
        // The page index is re-read on every call because the shared loadBean may have moved since
        // the last request; it is sent as a string.
        dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
        presenter.loadPersonalDateList(dateQueryParam);
    }

    @Override
    public void approveAction(int position, DateLike dateLike,boolean isLike) {
        presenter.updateDateLike(position,dateLike,isLike);
    }

    @Override
    public void attentionUser(int position, String userId,boolean isAttention) {
        presenter.updateAttention(position,userId,isAttention);
    }

    @Override
    public void intentDetail(Intent intent, int requestCode) {
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from detail screens opened through intentDetail are routed to the helper, which
        // matches them by request code.
        dateListHelper.activityResult(requestCode,resultCode,data);
    }

    //region 页面加载 网络请求回调到 view

    @Override
    public void updateItem(int position, DateItem item) {

    }

    @Override
    public void updateDateList(DateListResult result) {
        // Only the date list from the result is handed on; the rest of the result is not used
        // here.
        dateListHelper.updateDate(result.getDateList());
    }

    @Override
    public void updateDateListFail() {
        dateListHelper.updateFail();
    }

    @Override
    public void approveUpdate(int position, boolean isApprove, List<String> approveList) {
        dateListHelper.updateItemState(position,isApprove,approveList);
    }

    @Override
    public void attentionUpdate(int position, boolean isApprove) {
        dateListHelper.updateAttentionState(position,isApprove);
    }

    //endregion

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the fragment was already marked visible before it resumed, so the
        // check in setUserVisibleHint was skipped.
        if (getUserVisibleHint() && firstVisible){
            firstVisible = false;
            queryDate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check defers the load to onResume when visibility is reported first, for
        // example while ViewPager is still setting up the page.
        if (isVisibleToUser && firstVisible && isResumed()){
            firstVisible = false;
            queryDate();
        }
    }
}
