/*
 * Drives the balance list. It owns the data list and adapter, wires pull-to-refresh and
 * scroll-based load-more, and tracks paging in a PageLoadBean shared with the activity.
 * setEmptyView has to come before startWork, because startWork hands emptyView to the adapter only
 * once. Refresh and load-more both ask the BalanceLoadListener to query, and the answer must come
 * back through updateList or updateFail, which clear the loading flag that blocks overlapping
 * requests. A tap on a row's date panel opens the date detail screen for that record.
 */
package com.valvotra.chuge.ui.account.amount;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.valvotra.chuge.model.account.MoneyDetail;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.effect.DateItemEmptyDecoration;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、无数据展示设置
 * 2、上下拉刷新
 * 3、分类查询处理
 * 4、分页加载数据设置
 */

public class BalanceListHelper implements SwipeRefreshLayout.OnRefreshListener,BalanceListClickListener {

    private PageLoadBean loadBean;

    private ArrayList<MoneyDetail> datas;
    private BalanceListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreListener loadMoreListener;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private Integer emptyView;
    private static Handler handler = new Handler();

    private Activity activity;
    private Context context;

    private BalanceLoadListener listener;

    /**
     * Set when a refresh or load-more request goes out and cleared by updateList or updateFail;
     * while it is set, onLoadMore does nothing and onRefresh stops the spinner.
     */
    private boolean loading = false;
    private boolean isRefresh = false;
    /**
     * The page saved by onRefresh, so that updateFail can put it back if the refresh request
     * fails.
     */
    private int pageBeforeRefresh;

    private static final String TAG = "BalanceListHelper";

    public BalanceListHelper(@NonNull Activity activity,
                             @NonNull SwipeRefreshLayout refreshLayout,
                             @NonNull RecyclerView recyclerView,
                             @NonNull PageLoadBean loadBean) {

        this.activity = activity;
        this.context = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = loadBean;

        linearLayoutManager = new LinearLayoutManager(context);
    }


    public BalanceListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public void startWork() {
        datas = new ArrayList<>();
        adapter = new BalanceListAdapter(context, datas);
        adapter.setEmptyView(emptyView);
        adapter.setBalanceListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DateItemEmptyDecoration(context));
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        // Loads the next page only when no request is out and the last page was non-empty, and
        // shows the load-more footer while it waits.
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                if (!loading && loadBean.hasMore()) {
                    adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (listener != null) {
                        listener.queryData();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setLoadListener(BalanceLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Works only after startWork, which is what creates loadMoreListener.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    public void switchCategory(ArrayList<MoneyDetail> list, PageLoadBean loadBean) {
        adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = loadBean;
        datas.clear();
        datas.addAll(list);

        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A request is already running, so the gesture is dropped and its spinner stopped.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (listener != null) {
                // Example: while on page 4, a refresh saves 4, asks for page 1 and turns hasMore
                // back on; success replaces the list, and failure restores page 4.
                pageBeforeRefresh = loadBean.getPage();
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                listener.queryData();
            }
        }
    }

    private void showNoMore() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(NoMoreHintRunnable.create(this), 1000);
    }

    final void hideNoMoreHint() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
    }

    public void updateList(List<MoneyDetail> list) {
        Log.d(TAG, "updateList:-----》 " + list.size());

        loading = false;
        refreshLayout.setRefreshing(false);

        if (isRefresh) {
            datas.clear();
            isRefresh = false;
        }

        // An empty page ends paging. A non-empty page advances the page number (1 becomes 2) and
        // appends its items; an empty one keeps the page, appends nothing and shows the no-more
        // footer for 1000 ms.
        loadBean.setHasMore(list.size() > 0);

        if (loadBean.hasMore()) {
            loadBean.setPage(loadBean.getPage() + 1);
            datas.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }

    }

    public void updateFail() {
        loading = false;
        refreshLayout.setRefreshing(false);

        if (isRefresh) {
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }

        // The error footer appears only while more pages are expected; once the last page is past,
        // a failure shows nothing.
        if (loadBean.hasMore()) {
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }

    }

    @Override
    public void balanceItemOnClick(int position) {
        // position is the adapter position from bind time, used directly as an index into datas.
        DateDetailActivity.intentDateDetail(context, datas.get(position).getDateId());
    }

    /**
     * Implemented by the activity; each call must lead to exactly one updateList or updateFail
     * call, or loading stays set.
     */
    public interface BalanceLoadListener {
        void queryData();
    }
}
