/*
 * Paged, refreshable screen listing the users who liked an item. open() starts it with an id and a
 * query type as extras. onCreate checks that both are present, builds the views and the query, and
 * asks the presenter for the first page; if either extra is missing it leaves via onBackPressed.
 * ApproveListHelper runs the swipe refresh and the RecyclerView, and it calls queryUserList for
 * each further page. The presenter answers through getFullApproveListSuccess or
 * getFullApproveListFail, which forward the result or the failure to the helper.
 */
package com.valvotra.xiaoxiao.view.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.bean.ApproveQueryType;
import com.valvotra.xiaoxiao.model.ApproveQueryParam;
import com.valvotra.xiaoxiao.model.ApproveUserInfo;
import com.valvotra.xiaoxiao.view.common.ApproveListHelper;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;

public class ApproveListActivity extends ActionBarMvpActivity<ApproveListActivityMvp, ApproveListPresenter>
        implements ApproveListActivityMvp, ApproveListHelper.PeopleLoadListener {

    public static final String ID = "id";
    public static final String TYPE = "type";

    private PageLoadBean loadBean;
    private ApproveListHelper approveListHelper;
    private ApproveQueryParam queryParam;

    private String id;
    private String type;

    /**
     * The type annotation restricts the type argument to ApproveQueryType.Type values.
     * processIntent requires both extras.
     */
    public static void open(@NonNull Context context, @NonNull String id, @NonNull @ApproveQueryType.Type String type) {
        Intent intent = new Intent(context, ApproveListActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (processIntent()) {
            initView();
            presenter.loadApproveList(queryParam);
        } else {
            onBackPressed();
        }


    }

    /**
     * Returns true only when both extras exist; their values are not checked further.
     */
    private boolean processIntent() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(ID) && intent.hasExtra(TYPE)) {
            result = true;
            id = intent.getStringExtra(ID);
            type = intent.getStringExtra(TYPE);
        }
        return result;
    }

    private void initView() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)
                findViewById(R.id.activity_approve_list_swiperefreshlayout);
        RecyclerView recyclerView = (RecyclerView)
                findViewById(R.id.activity_approve_list_recyclerview);

        loadBean = new PageLoadBean();

        queryParam = new ApproveQueryParam();
        queryParam.setId(id);
        queryParam.setType(type);
        // nextPageIndex is taken once here for the first load in onCreate. queryUserList takes it
        // again for each later page.
        queryParam.setPageIndex(String.valueOf(loadBean.nextPageIndex()));

        // The same loadBean object is passed to the helper, so the two share its paging state.
        approveListHelper = new ApproveListHelper(this, swipeRefreshLayout, recyclerView, loadBean);
        approveListHelper.setEmptyView(R.layout.empty_layout);
        approveListHelper.setPeopleLoadListener(this);
        approveListHelper.startWork();
    }

    @Override
    public ApproveListPresenter initPresenter() {
        return new ApproveListPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_approve_list);
        setCustomToolbar(null);
        setTitle("全部点赞");
    }

    @Override
    public void getFullApproveListSuccess(ApproveUserInfo approveUserInfo) {
        approveListHelper.updateList(approveUserInfo.getDynamicLikeUsers());
    }

    @Override
    public void getFullApproveListFail() {
        approveListHelper.updateFail();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Called by the helper through PeopleLoadListener. It reuses queryParam and changes only the
     * page index.
     */
    @Override
    public void queryUserList() {
        queryParam.setPageIndex(String.valueOf(loadBean.nextPageIndex()));
        presenter.loadApproveList(queryParam);
    }
}
