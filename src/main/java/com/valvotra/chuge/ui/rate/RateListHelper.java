/*
 * Drives a paged, pull-to-refresh evaluation list on a RecyclerView. startWork must run before
 * isAtTop, switchCategory, updateList or updateFail, because it creates the adapter, the backing
 * list and the scroll listener. No requests are made here: scrolling to the end and
 * pull-to-refresh call RateLoadListener.queryRateList. The caller reports back through updateList
 * or updateFail, which clear the loading flag and advance or restore the page index in the shared
 * PageLoadBean.
 */
package com.valvotra.chuge.ui.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.model.date.EvaluationInfo;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class RateListHelper implements SwipeRefreshLayout.OnRefreshListener, RateListAdapter.RateItemListener {

    /**
     * Static, so it is bound to the looper of the thread that first loads the class; it is used
     * only to hide the no-more footer after a delay.
     */
    private static Handler handler = new Handler();
    private Context context;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PageLoadBean loadBean;
    private LinearLayoutManager linearLayoutManager;
    private RateListAdapter adapter;
    private Integer emptyView;
    private ArrayList<EvaluationInfo> infos;
    private LoadMoreListener loadMoreListener;
    private RateLoadListener loadListener;
    /**
     * True while a request is outstanding; it blocks further load-more and refresh requests until
     * updateList or updateFail runs.
     */
    private boolean loading = false;
    /**
     * Set while a refresh request is outstanding, so that success replaces the list and failure
     * restores the page index.
     */
    private boolean isRefresh = false;
    /**
     * Page index saved when a refresh starts and restored if that refresh fails.
     */
    private int pageBeforeRefresh;

    public RateListHelper(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PageLoadBean loadBean) {
        this.context = activity;
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = loadBean;
        linearLayoutManager = new LinearLayoutManager(context);
    }

    public RateListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public void startWork() {
        this.infos = new ArrayList<>();
        adapter = new RateListAdapter(context, infos);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                // Only one request runs at a time, and none are sent once an empty page has marked
                // the end of the list.
                if (!loading) {
                    if (loadBean.hasMore()) {
                        // Shows the loading footer before the request goes out.
                        adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                        loading = true;
                        if (loadListener != null) {
                            loadListener.queryRateList();
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setLoadListener(RateLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    /**
     * Replaces the data and the paging state. infos is cleared and refilled rather than
     * reassigned, because the adapter holds a reference to that same list.
     */
    public void switchCategory(ArrayList<EvaluationInfo> infos, PageLoadBean loadBean) {
        adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = loadBean;
        this.infos.clear();
        this.infos.addAll(infos);
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            // 重置分页参数
            if (loadListener != null) {
                // Example: with pageIndex 3, a refresh sets it to 1. Success with 10 entries
                // clears the list, adds them and moves to 2, while failure puts 3 back.
                pageBeforeRefresh = loadBean.getPageIndex();
                loadBean.setPageIndex(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                loadListener.queryRateList();
            }
        } else {
            // A load is already running, so the refresh is dropped and the spinner stopped.
            refreshLayout.setRefreshing(false);
        }
    }

    private void showNoMore(){
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        // The no-more footer stays for 1000 ms and is then hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }

    public void updateList(List<EvaluationInfo> evaluationInfos) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            infos.clear();
            isRefresh = false;
        }
        // An empty page is the only end-of-list signal; any non-empty page, even one with a single
        // entry, keeps paging on.
        loadBean.setHasMore(evaluationInfos.size() > 0);
        if (loadBean.hasMore()) {
            // The index is advanced only after a non-empty page, so it points at the next page to
            // request.
            loadBean.setPageIndex(loadBean.getPageIndex() + 1);
            infos.addAll(evaluationInfos);
            adapter.notifyDataSetChanged();
            // Hides the load-more footer once the new rows are in.
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    public void updateFail(){
        loading = false;
        refreshLayout.setRefreshing(false);
        if(isRefresh){
            loadBean.setPageIndex(pageBeforeRefresh);
            isRefresh = false;
        }
        // The error footer is shown only while more pages are expected; after the end of the list
        // a failure changes nothing visible.
        if(loadBean.hasMore()){
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    @Override
    public void rateItemClick(int position) {
        // The adapter reports NO_POSITION for a row that is no longer bound to a position, and
        // such clicks are ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        DateDetailActivity.intentDateDetail(context, infos.get(position).getDateId());
    }

    /**
     * Implemented by the fragment, which sends the request for the current page index.
     */
    public interface RateLoadListener {
        void queryRateList();
    }
}
