/*
 * Drives a paged, pull-to-refresh list of users. It builds the adapter and scroll listener, asks a
 * caller-supplied PeopleLoadListener to fetch a page, and takes the result back through updateList
 * or updateFail. The loading flag lets only one request run at a time, whether it came from a pull
 * to refresh or from scrolling. PageLoadBean carries the next page number and whether more pages
 * exist. startWork has to run before the other methods, since it creates the list, adapter and
 * scroll listener they use. Tapping a user opens their profile, or the login screen when nobody is
 * signed in.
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
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.people.ManListAdapter;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

public class PeopleListHelper implements
        SwipeRefreshLayout.OnRefreshListener, PersonClickListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ArrayList<PeopleList.UserMDB> peopleList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a request starts and cleared by updateList or updateFail. While it is true, further
     * scroll and refresh requests are ignored.
     */
    private boolean loading = false;
    /**
     * Marks the pending request as a refresh, so its result replaces the list instead of being
     * appended to it.
     */
    private boolean isRefresh = false;
    private Context context;
    private Activity activity;
    private ManListAdapter manListAdapter;
    /**
     * Static, so it is shared by every instance. Here it is only used to hide the no-more footer
     * after a delay.
     */
    private static Handler handler = new Handler();
    private PeopleLoadListener peopleLoadListener;
    private PageLoadBean loadBean;
    private LoadMoreListener loadMoreListener;
    private Integer emptyView;

    public PeopleListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.loadBean = loadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }

    public PeopleListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public void startWork() {
        peopleList = new ArrayList<>();
        manListAdapter = new ManListAdapter(context, peopleList);
        manListAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(manListAdapter);
        manListAdapter.setPersonClickListener(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                // Loads only when no request is pending and the last page was not empty. The
                // footer shows the loading state while the caller fetches.
                if (!loading && loadBean.hasMore()) {
                    manListAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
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

    public void setPeopleLoadListener(PeopleLoadListener listener) {
        this.peopleLoadListener = listener;
    }

    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    /**
     * Replaces the shown users and paging state with those of another category, already fetched by
     * the caller, and hides the loading footer.
     */
    public void switchCategory(ArrayList<PeopleList.UserMDB> users, PageLoadBean bean) {
        manListAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = bean;
        peopleList.clear();
        peopleList.addAll(users);
        recyclerView.removeAllViews();
        manListAdapter.notifyDataSetChanged();
    }

    @Override
    public void personItemClick(int position) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.openLogin(context);
        } else {
            PersonalActivity.showPeopleInfo(activity, peopleList.get(position).getPeopleInfo().getUserId());
        }
    }

    @Override
    public void onRefresh() {
        // A pending scroll load blocks the refresh, so the spinner is simply stopped.
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (peopleLoadListener != null) {
                // Starts again from page 1 and assumes more pages exist until a result says
                // otherwise.
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                peopleLoadListener.queryUserList();
            }
        }
    }

    public interface PeopleLoadListener {
        void queryUserList();
    }

    private void showNoMore() {
        manListAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        // The no-more footer is shown for one second and then hidden again.
        handler.postDelayed(() -> manListAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false), 1000);
    }

    public void updateList(List<PeopleList.UserMDB> users) {
        updateList(users, false);
    }

    /**
     * forceSet clears the list the way a refresh does, even when the request was not a refresh.
     */
    public void updateList(List<PeopleList.UserMDB> users, boolean forceSet) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh || forceSet) {
            peopleList.clear();
            isRefresh = false;
        }
        // An empty page is taken as the end of the data: the page number stays and the no-more
        // footer flashes. Otherwise the page advances. For example, if a refresh returns 20 users,
        // the page goes from 1 to 2 and the next scroll load asks for page 2.
        loadBean.setHasMore(users.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPage(loadBean.getPage() + 1);
            peopleList.addAll(users);
            manListAdapter.notifyDataSetChanged();
            manListAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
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
            isRefresh = false;
        }
        // The error footer is shown only if more data was expected. A failed load after the last
        // page leaves the footer as it is.
        if (loadBean.hasMore()) {
            manListAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

}
