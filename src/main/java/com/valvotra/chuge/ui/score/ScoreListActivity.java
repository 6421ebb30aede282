/*
 * Lists the users who scored a given user, one page at a time. onCreate requires an id extra;
 * without one it leaves the screen, otherwise it builds a ScoreQueryParam for that user and loads
 * the first page. ScoreListHelper owns the refresh layout and RecyclerView and shares the same
 * PageLoadBean; when it needs more data it calls queryUserList, which copies the current page
 * index into the query before asking ScorePresenter again. Results and failures come back through
 * getFullScoreListSuccess and getFullScoreListFail and go to the helper.
 */
package com.valvotra.chuge.ui.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.face.ScoreInfo;
import com.valvotra.chuge.model.face.ScoreQueryParam;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;

public class ScoreListActivity extends ActionBarMvpActivity<ScoreMvpView, ScorePresenter>
        implements ScoreListHelper.PeopleLoadListener, ScoreMvpView {
    /**
     * Intent extra key for the id of the user whose scores are listed.
     */
    public static final String ID = "id";

    private PageLoadBean loadBean;
    private ScoreQueryParam queryParam;
    private String id;
    private ScoreListHelper scoreListHelper;


    public static void open(@NonNull Context context, @NonNull String id) {
        Intent intent = new Intent(context, ScoreListActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // doIntent must succeed before initView, since the query is built from id.
        if (doIntent()) {
            initView();
            presenter.queryScoreList(queryParam);
        } else {
            onBackPressed();
        }
    }

    private void initView() {
        SwipeRefreshLayout srl = (SwipeRefreshLayout) findViewById(
                R.id.activity_approve_list_swiperefreshlayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(
                R.id.activity_approve_list_recyclerview);
        // The same PageLoadBean goes to the helper, so page changes it makes are read in
        // queryUserList.
        loadBean = new PageLoadBean();
        queryParam = new ScoreQueryParam();
        queryParam.setUserId(id);
        queryParam.setPageIndex(loadBean.getPageIndex());
        scoreListHelper = new ScoreListHelper(this, srl, recyclerView, loadBean);
        // The empty layout is registered before startWork.
        scoreListHelper.setEmptyView(R.layout.empty_layout);
        scoreListHelper.setPeopleLoadListener(this);
        scoreListHelper.startWork();
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        boolean ok = false;
        if (intent != null && intent.hasExtra(ID)) {
            id = intent.getStringExtra(ID);
            ok = true;
        }
        return ok;
    }

    @Override
    public ScorePresenter initPresenter() {
        return new ScorePresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_approve_list);
        setCustomToolbar(null);
        setTitle("打分列表");
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Left empty, so no loading dialog is shown for this list.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void queryUserList() {
        // The page index is re-read from loadBean before each request so the query follows the
        // helper's paging.
        queryParam.setPageIndex(loadBean.getPageIndex());
        presenter.queryScoreList(queryParam);
    }

    @Override
    public void getFullScoreListFail() {
        scoreListHelper.updateFail();
    }

    @Override
    public void getFullScoreListSuccess(ScoreInfo info) {
        // Only the judge list from the result is passed on to the helper.
        scoreListHelper.updateList(info.getJudgeUserInfos());
    }

}
