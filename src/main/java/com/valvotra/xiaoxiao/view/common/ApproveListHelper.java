/*
 * Drives a paged list of users in a RecyclerView, with pull-to-refresh and load-more on scroll.
 * Callers build it, may set an empty view, then call startWork once. They also register a
 * PeopleLoadListener that fetches the page held in the shared PageLoadBean. Each fetch must answer
 * through updateList or updateFail. These clear the loading flag, replace or append rows, move the
 * page on and set the adapter's footer state. The loading flag keeps a refresh and a load-more
 * from running at the same time.
 */
package com.valvotra.xiaoxiao.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.effect.NoAlphaItemAnimator;
import com.valvotra.xiaoxiao.listener.LoadMoreListener;
import com.valvotra.xiaoxiao.listener.PersonClickListener;
import com.valvotra.xiaoxiao.model.ApproveUserInfo;
import com.valvotra.xiaoxiao.view.approve.ApproveAdapter;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞和池的用户展示
 */
public class ApproveListHelper implements SwipeRefreshLayout.OnRefreshListener, PersonClickListener {

    /**
     * Shared by all instances; used only to hide the no-more footer after a delay.
     */
    private static Handler handler = new Handler();

    private Context context;

    private Activity activity;

    //数据列表
    private ArrayList<ApproveUserInfo.DynamicLikeUsersBean> peopleList;

    //无数据时的默认view
    private Integer emptyView;

    //是否在加载数据
    private boolean loading = false;
    //是否刷新
    private boolean isRefresh = false;
    /**
     * Page saved by onRefresh so that updateFail can restore it if the refresh fails.
     */
    private int pageBeforeRefresh;

    //刷新器
    private SwipeRefreshLayout refreshLayout;
    //适配器
    private ApproveAdapter approveAdapter;
    //列表
    private RecyclerView recyclerView;

    //加载监听器
    private PeopleLoadListener peopleLoadListener;

    //列表滚轴listener
    private LoadMoreListener loadMoreListener;

    //布局
    private LinearLayoutManager linearLayoutManager;

    //加载条件
    private PageLoadBean loadBean;

    /**
     * refreshLayout may be null. In that case no refresh listener is set, and updateList and
     * updateFail skip the spinner.
     */
    public ApproveListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.loadBean = loadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }

    public ApproveListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * Must run before any list method, because it creates peopleList and the adapter they use.
     * setEmptyView must come first, since emptyView is handed to the adapter only here.
     */
    public void startWork() {
        peopleList = new ArrayList<>();

        approveAdapter = new ApproveAdapter(context, peopleList);
        approveAdapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(linearLayoutManager);
        //禁用默认的item的变化的动画
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(approveAdapter);
        approveAdapter.setPersonClickListener(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                //如果再加载或者没有数据,直接返回空
                if (loading || !loadBean.canLoadMore()) {
                    return;
                }
                approveAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                loading = true;
                if (peopleLoadListener != null) {
                    peopleLoadListener.queryUserList();
                }
            }
        };
        //底部加载事件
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

    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    public void switchCategory(ArrayList<ApproveUserInfo.DynamicLikeUsersBean> datas, PageLoadBean loadBean) {
        //改变类别的时候,需要重置加载更多
        approveAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = loadBean;
        peopleList.clear();
        peopleList.addAll(datas);
        recyclerView.removeAllViews();
        approveAdapter.notifyDataSetChanged();
    }

    @Override
    public void personItemClick(int position) {
        if (!LoginChecker.isLogin()) {
            LoginChecker.startLogin(context);
        } else {
            // position indexes peopleList, the same list the adapter was built with.
            PersonalActivity.showPeopleInfo(activity, peopleList.get(position).getUserId());
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a load is running is refused, and the spinner stops right away.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else if (peopleLoadListener != null) {
            // Restarts at page 1 and reopens hasMore; the current page is kept in case the request
            // fails.
            pageBeforeRefresh = loadBean.getPage();
            loadBean.setPage(1);
            isRefresh = true;
            loading = true;
            loadBean.setHasMore(true);
            peopleLoadListener.queryUserList();
        }
    }

    /**
     * 显示直到没有跟多数据
     */
    private void showNoMore() {
        approveAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        // Shows the no-more footer for one second, then hides it.
        handler.postDelayed(() -> hideNoMore(), 1000);
    }

    final void hideNoMore() {
        approveAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
    }

    public void updateList(List<ApproveUserInfo.DynamicLikeUsersBean> appends) {
        updateList(appends, false);
    }

    public void updateList(List<ApproveUserInfo.DynamicLikeUsersBean> appends, boolean force2update) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A refresh or a forced update replaces the list: old rows are dropped before the new ones
        // are appended.
        if (isRefresh || force2update) {
            peopleList.clear();
            approveAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
        // An empty page marks the end. With page at 3, a non-empty result appends rows and sets
        // page to 4; an empty one leaves 3 and shows the no-more footer.
        loadBean.setHasMore(appends.size() > 0);
        if (loadBean.canLoadMore()) {
            loadBean.setPage(loadBean.getPage()+1);
            peopleList.addAll(appends);
            approveAdapter.notifyDataSetChanged();
            approveAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    public void updateFail() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh) {
            // A failed refresh goes back to the page it was on before the pull, so later load-more
            // continues from there.
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }
        // The error footer appears only while more data can still be loaded.
        if (loadBean.canLoadMore())
            approveAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
    }

    public interface PeopleLoadListener {
        void queryUserList();
    }

}
