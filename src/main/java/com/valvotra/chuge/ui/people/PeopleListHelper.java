/*
 * Connects a RecyclerView of people to paged loading with optional pull-to-refresh. The caller
 * constructs it, optionally sets an empty view and a head view, calls startWork and sets a
 * PeopleLoadListener. The helper then calls queryUserList whenever it needs a page, either when
 * scrolling reaches the end or on refresh. The caller must answer with updateList or updateFail,
 * which clear the loading flag that blocks overlapping requests. The page counter lives in the
 * shared PageLoadBean: each non-empty page advances it, a refresh resets it to 1, and a failed
 * refresh restores it. Tapping an item opens the person's page, or the login screen when logged
 * out.
 */
package com.valvotra.chuge.ui.people;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.people.discover.ManListAdapter;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;

import java.util.ArrayList;
import java.util.List;

public class PeopleListHelper implements SwipeRefreshLayout.OnRefreshListener,PersonClickListener {

    private Context context;
    private Activity activity;
    /**
     * A layout resource id for the adapter. It may stay null if setEmptyView is never called.
     */
    private Integer emptyView;

    private ManListAdapter manListAdapter;

    /**
     * This is true from the moment queryUserList is triggered until updateList or updateFail runs.
     * While it is set, further load-more and refresh requests are ignored.
     */
    private boolean loading=false;
    private boolean isRefresh=false;
    /**
     * This saves the page in effect when a refresh starts, so updateFail can put it back.
     */
    private int pageBeforeRefresh;

    private LinearLayoutManager linearLayoutManager;

    private SwipeRefreshLayout refreshLayout;
    private PageLoadBean loadBean;
    private RecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private PeopleLoadListener peopleLoadListener;
    private View headView;

    /**
     * This is the same list instance handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PeopleList.UserMDB> peopleList;

    public PeopleListHelper(@NonNull Activity activity, @Nullable SwipeRefreshLayout refreshLayout,
                            @NonNull RecyclerView recyclerView, @NonNull PageLoadBean pageLoadBean){
        this.context=activity;
        this.activity=activity;
        this.loadBean=pageLoadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView=recyclerView;
        linearLayoutManager = new LinearLayoutManager(context);
    }

    public PeopleListHelper setEmptyView(Integer resId){
        this.emptyView=resId;
        return this;
    }

    /**
     * It can be called before startWork, in which case it is stored and applied there, or after,
     * in which case it goes straight to the adapter.
     */
    public void setHeadView(View headview){
        this.headView=headview;
        if (manListAdapter!=null){
            manListAdapter.setHeadView(headView);
        }
    }

    /**
     * This must be called before switchCategory, updateList, updateFail or isAtTop, because the
     * list, adapter and scroll listener are created here.
     */
    public void startWork(){
        peopleList = new ArrayList<>();
        manListAdapter = new ManListAdapter(context,peopleList);
        manListAdapter.setEmptyView(emptyView);
        manListAdapter.setHeadView(headView);

        recyclerView.setLayoutManager(linearLayoutManager);
        NoAlphaItemAnimator animator = new NoAlphaItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(manListAdapter);
        manListAdapter.setPersonClickListener(this);
        if (refreshLayout!=null){
            refreshLayout.setOnRefreshListener(this);
        }

        loadMoreListener = new LoadMoreListener(linearLayoutManager,null) {
            @Override
            public void onLoadMore() {
                // A load starts only when none is in flight and the last response was non-empty.
                // The footer switches to the loading state before the listener is asked for data.
                if (!loading&&loadBean.hasMore()){
                    //显示加载中
                    manListAdapter.setHasMoreData(LoadState.LOAD_MORE,true);
                    loading=true;
                    if(peopleLoadListener!=null){
                        peopleLoadListener.queryUserList();
                    }

                }
            }
        };
        loadMoreListener.setListener(new LoadMoreListener.ScrollStatusListener() {
            @Override
            public void scrollStateChange(boolean b) {
                // The adapter is told whether the list is scrolling.
                manListAdapter.setScrolling(b);
            }
        });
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

    public boolean isAtTop(){
        return loadMoreListener.ismInAtTop();
    }

    public interface PeopleLoadListener{
        void queryUserList();
    }

    /**
     * The list contents and the PageLoadBean are both replaced with the caller's, and the loading
     * footer is hidden. The loading and refresh flags are left untouched.
     */
    public void switchCategory(ArrayList<PeopleList.UserMDB>data,PageLoadBean pageLoadBean){
        manListAdapter.setHasMoreData(LoadState.LOAD_MORE,false);
        this.loadBean=pageLoadBean;
        peopleList.clear();
        peopleList.addAll(data);
        recyclerView.removeAllViews();
        manListAdapter.notifyDataSetChanged();
    }
    @Override
    public void personItemClick(int p) {
        // Logged-out users go to login, and the profile is not opened.
        if(!LoginHelper.isLogin()){
            LoginHelper.start(context);
        }else{
            PersonalActivity.showPeopleInfo(activity,peopleList.get(p).getPeopleInfo().getUserId());
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during an in-flight load is dropped, and the spinner is stopped at once.
        if (loading){
            refreshLayout.setRefreshing(false);
        }else {
            if (peopleLoadListener!=null){
                // For example, at page 4 this saves 4 and resets to 1. On success updateList
                // clears the list and advances to 2, and on failure updateFail restores 4. hasMore
                // is forced true so the refreshed page gets requested and judged on its own.
                pageBeforeRefresh = loadBean.getPage();
                loadBean.setPage(1);
                isRefresh=true;
                loading=true;
                loadBean.setHasMore(true);
                peopleLoadListener.queryUserList();
            }
        }
    }
    private static Handler handler = new Handler();
    /**
     * The no-more footer shows for 1000 ms and is then hidden.
     */
    private void showNoMore(){
        manListAdapter.setHasMoreData(LoadState.LOAD_NO_MORE,true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manListAdapter.setHasMoreData(LoadState.LOAD_NO_MORE,false);
            }
        }, 1000);
    }
    public void updateList(List<PeopleList.UserMDB> data){
        updateList(data,false);
    }
    /**
     * With updateAll set, the list is replaced just as after a refresh.
     */
    public void updateList(List<PeopleList.UserMDB> data,boolean updateAll){
        loading=false;
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh||updateAll){
            peopleList.clear();
            isRefresh=false;
        }

        // Whether more data exists is judged only by this response being non-empty. A null or
        // empty list stops further load-more calls.
        loadBean.setHasMore(data!=null && data.size()>0);

        if(loadBean.hasMore()){
            // The page now points at the next page to request. For example, page 1 returning 20
            // items moves to page 2, and the items are appended.
            loadBean.setPage(loadBean.getPage()+1);
            peopleList.addAll(data);
            manListAdapter.notifyDataSetChanged();
            manListAdapter.setHasMoreData(LoadState.LOAD_MORE,false);
        }else{
            showNoMore();
        }
    }

    /**
     * 异常处理
     */
    public void updateFail(){
        loading=false;
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        // Only a failed refresh rolls the page back. A failed load-more keeps the page, so a retry
        // asks for it again.
        if (isRefresh){
            loadBean.setPage(pageBeforeRefresh);
            isRefresh=false;
        }
        // The error footer is shown only while more data is expected, which is always the case
        // after a refresh, since onRefresh set hasMore to true.
        if (loadBean.hasMore()){
            manListAdapter.setHasMoreData(LoadState.LOAD_ERROR,true);
        }
    }

}
