/*
 * Drives a paged, pull-to-refresh list of reward givers in a RecyclerView. startWork must run
 * before the other methods: it creates the backing list and adapter and wires the swipe refresh
 * and a scroll-based load-more listener. Refresh and load-more both set the loading flag and ask
 * the PeopleLoadListener to fetch loadBean's current page; the owner then reports back through
 * updateList or updateFail, which clear the flag, stop the spinner and adjust the page index. The
 * PageLoadBean is shared with the owner, which reads its page index to build each request.
 */
package com.valvotra.chuge.ui.sound.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.model.sound.RewardListResp;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;

import java.util.ArrayList;
import java.util.List;

public class RewardListHelper implements SwipeRefreshLayout.OnRefreshListener, PersonClickListener {
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PeopleLoadListener peopleLoadListener;
    private LinearLayoutManager linearLayoutManager;
    private RewardAdapter rewardAdapter;
    private ArrayList<RewardListResp.GiveTipsUsersBean> usersBeen;
    private PageLoadBean loadBean;
    /**
     * Keeps requests from overlapping: set when a fetch starts and cleared only by updateList or
     * updateFail.
     */
    private boolean loading = false;
    private boolean isRefresh = false;
    /**
     * Page index saved when a refresh resets to page 1, restored by updateFail if that refresh
     * fails.
     */
    private int pageBeforeRefresh;
    private LoadMoreListener loadMoreListener;
    private static Handler handler = new Handler();
    private Activity activity;

    private Integer emptyView;

    /**
     * @param refreshLayout recyclerview所属容器（最好给出ID）
     * @param recyclerView  recyclerview
     */
    public RewardListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout,
                            @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.loadBean = loadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.linearLayoutManager = new LinearLayoutManager(this.context);
    }

    public RewardListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public void startWork() {
        usersBeen = new ArrayList<>();
        rewardAdapter = new RewardAdapter(context, usersBeen);
        rewardAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(rewardAdapter);
        rewardAdapter.setPersonClickListener(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                // Skipped while a request is in flight or once an empty page has marked the end of
                // data.
                if (!loading && loadBean.hasMore()) {
                    rewardAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (peopleLoadListener != null) {
                        peopleLoadListener.queryUserList();
                    }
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
     * 判断手指向下滑动上拉刷新，当前RecyclerView列表的内容是否完成滑动到顶端
     *
     * @return RecyclerView列表的内容是否完成滑动到顶端
     */
    public boolean isAtTop() {
        // loadMoreListener is created in startWork, so calling this earlier throws
        // NullPointerException.
        return loadMoreListener.ismInAtTop();
    }

    /**
     * Replaces the list contents and the page bean with the caller's and hides the load-more
     * footer, without going through the loading flag.
     */
    public void switchCategory(ArrayList<RewardListResp.GiveTipsUsersBean> personBeanArrayList, PageLoadBean loadBean) {
        rewardAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = loadBean;
        usersBeen.clear();
        usersBeen.addAll(personBeanArrayList);
        recyclerView.removeAllViews();
        rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public void personItemClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // position indexes usersBeen directly, so it must match the adapter's item position.
            PersonalActivity.showPeopleInfo(activity, usersBeen.get(position).getUserId());
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh during a pending load is dropped and its spinner is hidden at once.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (peopleLoadListener != null) {
                // Example: on page 4, pageBeforeRefresh becomes 4 and page 1 is requested; hasMore
                // is forced true so an earlier end of data does not block later load-more.
                pageBeforeRefresh = loadBean.getPageIndex();
                loadBean.setPageIndex(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                peopleLoadListener.queryUserList();
            }
        }
    }

    private void showNoMore() {
        rewardAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        // The no-more footer stays for 1000 ms and is then hidden again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }

    public void updateList(List<RewardListResp.GiveTipsUsersBean> personBeanList) {
        updateList(personBeanList, false);
    }

    public void setIsSendUser(boolean isSendUser){
        rewardAdapter.setSendUser(isSendUser);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * isIgnoreLoad replaces the list the same way a refresh does.
     */
    public void updateList(List<RewardListResp.GiveTipsUsersBean> personBeanList,
                           boolean isIgnoreLoad) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh || isIgnoreLoad) {
            usersBeen.clear();
            isRefresh = false;
        }
        // An empty page is the only end-of-data signal. Example: page 2 returns 10 items, so
        // hasMore stays true, the index becomes 3 and the items are appended; a later empty page
        // leaves the index alone and shows the no-more footer.
        loadBean.setHasMore(personBeanList.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPageIndex(loadBean.getPageIndex() + 1);
            usersBeen.addAll(personBeanList);
            rewardAdapter.notifyDataSetChanged();
            rewardAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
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
            // Restoring the saved index keeps the next load-more on the page the list had reached
            // before the failed refresh.
            loadBean.setPageIndex(pageBeforeRefresh);
            isRefresh = false;
        }
        // The error footer only appears while more pages are still expected.
        if (loadBean.hasMore()) {
            rewardAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    /**
     * queryUserList must request loadBean's current page and later answer with updateList or
     * updateFail, or loading stays set and blocks further requests.
     */
    public interface PeopleLoadListener {
        void queryUserList();

    }

}
