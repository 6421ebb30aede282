/*
 * Drives a paged, pull-to-refresh list of judge user entries shown through ScoreAdapter in a
 * RecyclerView. The owner builds it, may set an empty view, calls startWork, and registers a
 * PeopleLoadListener. Pulling down or scrolling near the end asks that listener to query, and the
 * owner answers with updateList or updateFail. The loading flag keeps a refresh and a load-more
 * from running at once. The PageLoadBean holds the page to fetch next and whether more pages are
 * expected.
 */
package com.valvotra.chuge.ui.score;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.model.face.ScoreInfo;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreListHelper implements SwipeRefreshLayout.OnRefreshListener, PersonClickListener {

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that first
     * loads this class; it is used only to hide the no-more footer after a delay.
     */
    private static Handler handler = new Handler();

    /**
     * Handed to the adapter inside startWork, so setEmptyView has to be called before startWork to
     * have any effect.
     */
    private Integer emptyView;

    /**
     * Set when a query is requested and cleared only by updateList or updateFail, which blocks
     * overlapping refresh and load-more requests.
     */
    private boolean loading = false;
    private boolean isRefresh = false;//下拉刷新标志位
    /**
     * Saved when a refresh starts so updateFail can restore it: page 4 is reset to 1 for the
     * refresh, and a failed refresh puts 4 back.
     */
    private int pageBeforeRefresh;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ScoreAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreListener loadMoreListener;
    private PageLoadBean loadBean;
    private ArrayList<ScoreInfo.JudgeUserInfos> peopleList;
    private PeopleLoadListener peopleLoadListener;
    private Context context;
    private Activity activity;

    /**
     * Only stores references; the views are wired later by startWork.
     */
    public ScoreListHelper(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PageLoadBean loadBean) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = loadBean;

        context = activity;
        linearLayoutManager = new LinearLayoutManager(context);
    }


    public ScoreListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * Creates the list, adapter and scroll listener that isAtTop, switchCategory, updateList and
     * personItemClick all use, so it must run before any of them or they hit null fields.
     */
    public void startWork() {
        peopleList = new ArrayList<>();
        adapter = new ScoreAdapter(context, peopleList);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setPersonClickListener(this);
        if (null != refreshLayout)
            refreshLayout.setOnRefreshListener(this);

        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                // Skipped while a request is running or once an empty page has cleared hasMore;
                // the footer is put in LOAD_MORE state before the query goes out.
                if (!loading && loadBean.isHasMore()) {
                    adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (null != peopleLoadListener)
                        peopleLoadListener.queryUserList();
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setPeopleLoadListener(PeopleLoadListener peopleLoadListener) {
        this.peopleLoadListener = peopleLoadListener;
    }

    /**
     * Delegates to the scroll listener, so it is valid only after startWork.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    /**
     * Swaps in an already fetched list and a new paging bean, hiding the footer first; it does not
     * touch loading or isRefresh.
     */
    public void switchCategory(ArrayList<ScoreInfo.JudgeUserInfos> newList, PageLoadBean
            newLoadBean) {
        adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        loadBean = newLoadBean;
        peopleList.clear();
        peopleList.addAll(newList);
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A page load is already running, so the pull is abandoned by stopping the spinner at
        // once.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (null != peopleLoadListener) {
                // A refresh restarts at page 1 and marks hasMore true so paging can resume even
                // after an earlier empty page ended it.
                pageBeforeRefresh = loadBean.getPage();
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                peopleLoadListener.queryUserList();
            }
        }
    }


    /**
     * Shows the no-more footer for one second, then hides it through the static handler.
     */
    private void showNoMore() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(() -> adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false), 1000);
    }


    public void updateList(List<ScoreInfo.JudgeUserInfos> newList) {
        updateList(newList, false);
    }


    /**
     * Takes the page the query returned; after a refresh, or when isToTopAndClear is true, the old
     * rows are dropped first. A page of 10 rows while on page 2 appends them and moves the bean to
     * page 3.
     */
    public void updateList(List<ScoreInfo.JudgeUserInfos> newList, boolean isToTopAndClear) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh || isToTopAndClear) {
            peopleList.clear();
            isRefresh = false;
        }
        // An empty page is the only end signal: hasMore goes false, the page number is not
        // advanced and the no-more footer is shown.
        loadBean.setHasMore(newList.size() > 0);
        if (loadBean.isHasMore()) {
            loadBean.setPage(loadBean.getPage() + 1);
            peopleList.addAll(newList);
            adapter.notifyDataSetChanged();
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    /**
     * A failed refresh restores the page saved in onRefresh; the error footer appears only while
     * more pages are still expected.
     */
    public void updateFail() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }
        if (loadBean.isHasMore()) {
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    /**
     * The position indexes peopleList directly; users who are not logged in are sent to login
     * instead of the profile.
     */
    @Override
    public void personItemClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            PersonalActivity.showPeopleInfo(activity, peopleList.get(position).getUserId());
        }
    }


    /**
     * Implemented by the owner to start the query; each call must be answered with updateList or
     * updateFail, otherwise loading stays true and further loads are ignored.
     */
    public interface PeopleLoadListener {
        void queryUserList();
    }

}
