/*
 * Runs a paged, pull-to-refresh list of evaluations. It sets up the adapter and scroll listener,
 * asks a caller-supplied RateLoadListener for a page, and receives the outcome through updateList
 * or updateFail. The loading flag allows one request at a time, and PageLoadBean holds the next
 * page number and whether more pages remain. startWork must come first, since it creates the list,
 * adapter and scroll listener that the other methods use. Tapping an evaluation opens the detail
 * screen of the date it belongs to.
 */
package com.valvotra.xiaoxiao.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.effect.NoAlphaItemAnimator;
import com.valvotra.xiaoxiao.listener.LoadMoreListener;
import com.valvotra.xiaoxiao.model.EvaluationInfo;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;
import com.valvotra.xiaoxiao.view.rate.RateListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rate List Helper
 *
 */
public class RateListHelper implements
        SwipeRefreshLayout.OnRefreshListener, RateListAdapter.RateItemListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ArrayList<EvaluationInfo> infos;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True from the start of a request until updateList or updateFail. Scroll and refresh requests
     * are ignored in the meantime.
     */
    private boolean loading = false;
    /**
     * Marks the pending request as a refresh, whose result replaces the list.
     */
    private boolean isRefresh = false;
    private Context context;
    private Activity activity;
    private RateListAdapter adapter;
    private static Handler handler = new Handler();
    private RateLoadListener loadListener;
    private PageLoadBean loadBean;
    private LoadMoreListener loadMoreListener;
    private Integer emptyView;

    public RateListHelper(Activity context, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = loadBean;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }

    public RateListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public void startWork() {
        infos = new ArrayList<>();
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
                // Loads only when nothing is pending and the last page was not empty. The footer
                // shows the loading state until the result comes back.
                if (!loading && loadBean.hasMore()) {
                    adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (loadListener != null) {
                        loadListener.queryRateList();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setLoadListener(RateLoadListener listener) {
        this.loadListener = listener;
    }

    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    /**
     * Replaces the evaluations and paging state with those of another category, already fetched by
     * the caller, and hides the loading footer.
     */
    public void switchCategory(ArrayList<EvaluationInfo> evaluations, PageLoadBean bean) {
        adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = bean;
        infos.clear();
        infos.addAll(evaluations);
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A pending scroll load takes precedence, so the refresh spinner is just stopped.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (loadListener != null) {
                // Starts over at page 1 and assumes more pages exist until an empty result says
                // otherwise.
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                loadListener.queryRateList();
            }
        }
    }

    public interface RateLoadListener {
        void queryRateList();
    }

    private void showNoMore() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        // The no-more footer stays for one second and is then hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }

    public void updateList(List<EvaluationInfo> evaluations) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            // On a refresh the old rows are cleared and the adapter is told at once, so the list
            // shows empty even when the refresh returns nothing.
            infos.clear();
            adapter.notifyDataSetChanged();
            isRefresh = false;
        }
        // An empty result ends paging and flashes the no-more footer without advancing the page.
        // Otherwise the page advances. For example, if page 1 returns 10 evaluations, the next
        // scroll load asks for page 2.
        loadBean.setHasMore(evaluations.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPage(loadBean.getPage() + 1);
            infos.addAll(evaluations);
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
            isRefresh = false;
        }
        // The error footer appears only if more data was expected.
        if (loadBean.hasMore()) {
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    @Override
    public void rateItemClick(int position) {
        // A click reported after the row has left the adapter carries NO_POSITION and is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        DateDetailActivity.intentDateDetail(context, infos.get(position).getDateId());
    }

}
