/*
 * Drives a paged, pull-to-refresh notice list on a RecyclerView. The caller constructs it,
 * optionally sets an empty view, sets the load listener, then calls startWork, which creates the
 * backing list and adapter and installs the refresh, load-more and swipe-to-delete handlers. Loads
 * go out through RemindLoadListener, and the caller must answer each with updateList or
 * updateFail, which clear the loading flag and advance or restore the page index in the shared
 * PageLoadBean. Row clicks come back through the adapter's ItemClickListener and go to the
 * listener or the profile screen.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表帮助类
 */
public class RemindListHelper implements SwipeRefreshLayout.OnRefreshListener, RemindAdapter.ItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Context context;
    private Activity activity;
    /**
     * True from issuing a load until updateList or updateFail; while set, refresh and load-more
     * requests are refused.
     */
    private boolean loading = false;
    /**
     * Marks the pending load as a refresh, so the next successful result replaces the list instead
     * of appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Page index saved before a refresh resets paging to page 1; updateFail restores it if that
     * refresh fails.
     */
    private int pageBeforeRefresh;
    private Integer emptyView;

    RemindLoadListener remindLoadListener;
    RemindAdapter remindAdapter;
    private LinearLayoutManager linearLayoutManager;
    ArrayList<UserNoticeList.UserNoticeBean> reminds;
    private LoadMoreListener loadMoreListener;
    private PageLoadBean loadBean;
    /**
     * Static, so one handler is shared by every instance and posts to the thread that initialised
     * this class.
     */
    private static Handler handler = new Handler();


    public interface RemindLoadListener {
        void loadRemind();
        void deleteOption(List<UserNoticeList.UserNoticeBean> reminds);
        void intentDetail(String url);
        void intentDetail(String url, String title);
    }


    public RemindListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.loadBean = loadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }


    public RemindListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }


    public void setRemindLoadListener(RemindLoadListener remindLoadListener) {
        this.remindLoadListener = remindLoadListener;
    }


    /**
     * Must run before any updateList or swipe, because reminds and remindAdapter stay null until
     * here; setEmptyView must come first, as its value is only read here.
     */
    public void startWork() {
        reminds = new ArrayList<>();
        remindAdapter = new RemindAdapter(context, reminds);
        remindAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(remindAdapter);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        remindAdapter.setItemClickListener(this);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                // Scroll triggers are ignored while a load is pending or once an empty page ended
                // the list; otherwise the load-more footer is shown before the next page is
                // requested.
                if (!loading && loadBean.hasMore()) {
                    remindAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (remindLoadListener != null) {
                        remindLoadListener.loadRemind();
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
        // Saves the current page first, so updateFail can roll back if this refresh fails.
        pageBeforeRefresh = loadBean.getPageIndex();
        isRefresh = refresh;
    }


    /**
     * 是否在列表顶部
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }


    // 下拉刷新
    @Override
    public void onRefresh() {
        // Resets paging to page 1 and turns hasMore back on, so a list that had reached its end
        // can load again; if a load is already running, the gesture is cancelled by hiding the
        // spinner.
        if (!loading) {
            if (remindLoadListener != null) {
                pageBeforeRefresh = loadBean.getPageIndex();
                loadBean.setPageIndex(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                remindLoadListener.loadRemind();
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }


    // 展示没有数据
    private void showNoMore() {
        // Shows the no-more footer for one second, then hides it through the shared handler.
        remindAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(() -> {
            remindAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
        }, 1000);
    }


    public void updateList(List<UserNoticeList.UserNoticeBean> data) {
        updateList(data, false);
    }


    /**
     * 刷新列表
     *
     * @param data 新列表数据
     */
    public void updateList(List<UserNoticeList.UserNoticeBean> data, boolean forceClear) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // A refresh or forced clear drops the old rows so the new page replaces them; a refresh
        // returning 10 items leaves exactly those 10.
        if (isRefresh || forceClear) {
            reminds.clear();
            isRefresh = false;
        }
        // A null or empty page ends paging: hasMore becomes false and pageIndex stays put, so
        // load-more stops. Otherwise, with pageIndex 3 and 20 items, the index becomes 4 and the
        // 20 are appended.
        loadBean.setHasMore(data != null && data.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPageIndex(loadBean.getPageIndex() + 1);
            reminds.addAll(data);
            remindAdapter.notifyDataSetChanged();
            remindAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }


    /**
     * 刷新失败
     */
    public void updateFail() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Only a failed refresh restores the saved page; a failed load-more leaves pageIndex
        // unchanged, so the same page is requested again.
        if (isRefresh) {
            loadBean.setPageIndex(pageBeforeRefresh);
            isRefresh = false;
        }

        // 是否展示正在加载
        if (!loadBean.hasMore()) return;

        // Reached only while more pages are expected; the error footer then lets the user see that
        // the load failed.
        remindAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
    }


    @Override
    public void remindClick(String url) {
        if (remindLoadListener != null) {
            remindLoadListener.intentDetail(url);
        }
    }


    @Override
    public void headClick(int position) {
        // The position indexes reminds directly, so it must be a data position inside the list.
        PersonalActivity.showPeopleInfo(context, reminds.get(position).getUserId());
    }

    @Override
    public void itemSpecialIntent(String url, String title) {
        if (remindLoadListener != null) {
            remindLoadListener.intentDetail(url, title);
        }
    }

    //添加删除事件
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swipe is allowed only when the list is non-empty and holds at least as many rows as
            // the adapter reports; e.g. 5 reminds with an adapter count of 6 disables swiping.
            return (reminds.size() > 0 && (reminds.size() <= 0 || reminds.size() >= remindAdapter.getItemCount())) && super.isItemViewSwipeEnabled();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // The row is removed at once; undo puts the same bean back at this saved position.
            int position = viewHolder.getAdapterPosition();
            final UserNoticeList.UserNoticeBean bean = reminds.get(position);
            reminds.remove(position);
            remindAdapter.notifyDataSetChanged();
            Snackbar.make(viewHolder.itemView, "删除通知", Snackbar.LENGTH_LONG).setAction("撤销", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reminds.add(position, bean);
                            remindAdapter.notifyDataSetChanged();
                        }
                    })
                    .setCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            // Runs on every dismissal, including after undo, and hands the whole
                            // current list to deleteOption rather than only the removed bean.
                            if (remindLoadListener != null) {
                                remindLoadListener.deleteOption(reminds);
                            }
                        }
                    })
                    .show();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fade the item out as it is swiped away
                float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                // Dragging 270 px on a 1080 px wide row gives alpha 0.75.
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Resets the fade, because a recycled view would otherwise keep the alpha left over
            // from a swipe.
            viewHolder.itemView.setAlpha(1);
        }
    });
}
