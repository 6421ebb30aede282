/*
 * Pages a list of MoneyDetail rows in a RecyclerView, with pull-to-refresh, load-more on scroll,
 * and an item click that opens the date detail screen for that row's date id. Callers call
 * startWork once, register a BalanceLoadListener that fetches the page held in the shared
 * PageLoadBean, and answer each fetch with updateList or updateFail. refreshLayout is required,
 * because updateList and updateFail call it directly.
 */
package com.valvotra.xiaoxiao.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.valvotra.xiaoxiao.effect.DateItemEmptyDecoration;
import com.valvotra.xiaoxiao.effect.NoAlphaItemAnimator;
import com.valvotra.xiaoxiao.listener.BalanceListClickListener;
import com.valvotra.xiaoxiao.listener.LoadMoreListener;
import com.valvotra.xiaoxiao.model.MoneyDetail;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;
import com.valvotra.xiaoxiao.view.wallet.available.BalanceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BalanceListHelper implements SwipeRefreshLayout.OnRefreshListener, BalanceListClickListener {

    private static final String TAG = "BalanceListHelper";

    /**
     * Shared by all instances; used only to hide the no-more footer after a delay.
     */
    private static Handler handler = new Handler();

    //活动的上下文
    private Context context;
    private Activity activity;

    //数据列表
    private ArrayList<MoneyDetail> datas;
    //无数据时的默认view
    private Integer emptyView;

    //是否在加载数据
    private boolean loading = false;
    //是否刷新
    private boolean isRefresh = false;

    //刷新器
    private SwipeRefreshLayout refreshLayout;
    //适配器
    private BalanceListAdapter adapter;
    //列表
    private RecyclerView recyclerView;

    //加载监听器
    private BalanceLoadListener listener;

    //列表滚轴listener
    private LoadMoreListener loadMoreListener;

    //加载条件
    private PageLoadBean loadBean;
    //布局
    private LinearLayoutManager linearLayoutManager;


    public BalanceListHelper(@NonNull Activity activity, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.activity = activity;
        this.context = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = loadBean;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }

    public BalanceListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }


    /**
     * Must run once before any list method: it creates datas and the adapter, and each call would
     * add another item decoration. setEmptyView must come first, since emptyView is passed to the
     * adapter only here.
     */
    public void startWork() {

        datas = new ArrayList<>();
        adapter = new BalanceListAdapter(context, datas);
        adapter.setEmptyView(emptyView);
        adapter.setBalanceListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //装饰
        recyclerView.addItemDecoration(new DateItemEmptyDecoration(context));
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        // recycler view scroll listener
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                //如果再加载或者没有数据,直接返回空
                if (loading || !loadBean.canLoadMore()) return;
                adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                loading = true;
                if (listener != null) {
                    listener.queryData();
                }
            }
        };

        //底部加载事件
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setLoadListener(BalanceLoadListener listener) {
        this.listener = listener;
    }

    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }


    public void switchCategory(ArrayList<MoneyDetail> dataList, PageLoadBean loadBean) {
        //改变类别的时候,需要重置加载更多
        adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = loadBean;
        datas.clear();
        datas.addAll(dataList);
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A pull while a load is running is refused, and the spinner stops right away.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else if (listener != null) {
            // Restarts at page 1 and reopens hasMore before asking the listener for data.
            loadBean.setPage(1);
            isRefresh = true;
            loading = true;
            loadBean.setHasMore(true);
            listener.queryData();
        }
    }

    /**
     * 显示直到没有跟多数据
     */
    private void showNoMore() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(() -> hideNoMore(), 1000);
    }

    final void hideNoMore() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
    }

    public void updateList(List<MoneyDetail> dataList) {

        Log.d(TAG, "updateList:-----》 " + dataList.size());

        loading = false;
        refreshLayout.setRefreshing(false);
        // Old rows are dropped here; the appending branch below then notifies the adapter.
        if (isRefresh) {
            datas.clear();
            isRefresh = false;
        }
        // An empty page marks the end. With page at 2, five rows are appended and page becomes 3;
        // zero rows leave page at 2 and show the no-more footer for one second.
        loadBean.setHasMore(dataList.size() > 0);
        if (loadBean.canLoadMore()) {
            loadBean.setPage(loadBean.getPage()+1);
            datas.addAll(dataList);
            adapter.notifyDataSetChanged();
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    public void updateFail() {
        loading = false;
        refreshLayout.setRefreshing(false);
        // Clears the refresh flag so that the next successful load appends instead of replacing.
        if (isRefresh) {
            isRefresh = false;
        }
        // The error footer appears only while more data can still be loaded.
        if (loadBean.canLoadMore())
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
    }

    // 点击了item
    @Override
    public void balanceItemOnClick(int position) {
        //进入详情
        DateDetailActivity.intentDateDetail(context, datas.get(position).getDateId());
    }

    // 加载事件
    public interface BalanceLoadListener {
        /**
         * Must fetch the page in the shared PageLoadBean and answer with updateList or updateFail,
         * or loading stays set and blocks refresh and load-more.
         */
        void queryData();
    }
}
