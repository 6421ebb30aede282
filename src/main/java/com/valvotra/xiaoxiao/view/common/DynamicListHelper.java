/*
 * Wires a RecyclerView of DynamicInfo rows to a DynamicAdapter and runs its pull-to-refresh and
 * scroll-to-load-more paging. It never fetches data itself. A refresh or load-more sets the
 * loading lock and calls queryDynamic on the DynamicHelperListener. The host must answer with
 * updateDate or updateFail, which release the lock. The PageLoadBean holds the page number and
 * whether more pages exist, and switchCategory replaces it. startWork must run before any method
 * that uses the adapter or scroll listener, and the host should pass its activity results to
 * activityResult so changes made on the detail screen reach the list.
 */
package com.valvotra.xiaoxiao.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.effect.NoAlphaItemAnimator;
import com.valvotra.xiaoxiao.listener.DynamicClickListener;
import com.valvotra.xiaoxiao.listener.LoadMoreListener;
import com.valvotra.xiaoxiao.model.DynamicInfo;
import com.valvotra.xiaoxiao.model.DynamicItem;
import com.valvotra.xiaoxiao.model.DynamicLike;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.approve.ApproveListActivity;
import com.valvotra.xiaoxiao.view.dynamic.DynamicDetailActivity;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.message.MapActivity;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.dynamic.DynamicAdapter;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类封装了附近动态的RecyclerView的初始化及上拉带修操作
 */

public class DynamicListHelper implements SwipeRefreshLayout.OnRefreshListener, DynamicClickListener, PhotoGalleryLayout.ImgClickListener {


    /**
     * Callbacks the host implements: loading, liking, removing and opening the detail screen are
     * all handed to it rather than done here.
     */
    public interface DynamicHelperListener {
        //通知活动查询动态（这里指的是各个附近页，可能已经带筛选条件）
        void queryDynamic();

        //点赞事件处理
        void approveAction(int position, DynamicLike dynamicLike, boolean current);

        //活动结果返回时，删除元素
        void removeItem(int position);

        //活动结果返回时，更新内容
        void updateItem(int position, DynamicInfo dynamicInfo);

        /**
         * Receives the detail-screen intent with request_detail_code; its outcome is expected back
         * through activityResult.
         */
        void intentDetail(Intent intent, int requestCode);

    }

    private static final int request_detail_code = 0x2003;

    /**
     * Row whose detail screen was opened last; activityResult updates or removes this position, so
     * it must still point at the same item when the result arrives.
     */
    private int intentDetailPosition;
    private Activity activity;
    private Context context;
    private LoadMoreListener loadMoreListener;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private ArrayList<DynamicInfo> dynamicInfos;
    private DynamicAdapter dynamicAdapter;
    private PageLoadBean loadBean; //分页数据
    private SwipeRefreshLayout refreshLayout; //下拉刷新
    /**
     * Set when a query is sent and cleared by updateDate or updateFail; while it is set, refresh
     * and load-more both refuse to start another query.
     */
    private boolean loading = false; //查询动态锁，防止重复刷新刷或查询
    private boolean isRefresh = false; //因异步操作，用字段保存是否下拉刷新操作，同一时刻只能有一个下拉刷新
    private DynamicHelperListener helperListener;

    /**
     * Static handler tied to the thread that first loads this class, used only by showNoMore to
     * hide the footer after a delay.
     */
    private static Handler handler = new Handler();

    /**
     * Layout id handed to the adapter in startWork, so it must be set before startWork to take
     * effect.
     */
    private Integer emptyView;

    /**
     *
     * 构造此类是必须提供Context,下拉组件和RecyclerView，用于初始化动态Adapter，加载动态至RecyclerView中
     *
     * @param context
     * @param srl
     * @param recyclerView
     * @param pageLoadBean
     */
    public DynamicListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout srl, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean pageLoadBean) {
        // Only stores the views and paging state; nothing is attached to the RecyclerView until
        // startWork.
        this.context = context;
        this.activity = context;
        this.loadBean = pageLoadBean;
        this.refreshLayout = srl;
        this.recyclerView = recyclerView;
        this.linearLayoutManager = new LinearLayoutManager(this.context);
    }

    //为适配器设置列表为空时，要显示的布局
    public DynamicListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * 开始初始化动态组件
     */
    public void startWork() {
        // Builds a new list and adapter, so a second call drops every loaded item; later methods
        // change this shared list in place and then notify the adapter.
        dynamicInfos = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(context, dynamicInfos);
        dynamicAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setImgClickListener(this);
        dynamicAdapter.setDynamicClickListener(this);

        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(this);
        }
        // Load-more proceeds only when no query is running and the page bean reports more pages;
        // it then shows the loading footer and locks until the host replies.
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    if (loadBean.hasMore()) {
                        dynamicAdapter.setHasMoreData(LoadState.LOAD_MORE, true);

                        loading = true;
                        if (null != helperListener) {
                            helperListener.queryDynamic();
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


    public void setHelperListener(DynamicHelperListener helperListener) {
        this.helperListener = helperListener;
    }

    /**
     * 查看当前的动态列表是否滑动至列表顶部
     *
     * @return 列表顶部为true
     */
    public boolean isAtTop() {
        // Valid only after startWork, which creates the scroll listener.
        return loadMoreListener.ismInAtTop();
    }


    /**
     * 当切换了附近中按动态类型筛选的动态时调用此方法刷新动态列表
     *
     * @param dynamicTotalInfos
     * @param pageLoadBean
     */
    public void switchCategory(ArrayList<DynamicInfo> dynamicTotalInfos, PageLoadBean pageLoadBean) {

        // Swaps in the new paging bean and replaces the list contents in place, so the adapter
        // keeps the same list object.
        dynamicAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = pageLoadBean;

        dynamicInfos.clear();
        dynamicInfos.addAll(dynamicTotalInfos);
        recyclerView.removeAllViews();
        dynamicAdapter.notifyDataSetChanged();
    }


    /**
     * 这里实现了SwipeRefreshLayout.OnRefreshListener下拉刷新接口
     * 上拉加载动画数据的过程是在LoadMoreListener中的onLoadMore调用
     */
    @Override
    public void onRefresh() {

        // A pull during a running query is cancelled at once by stopping the spinner.
        if (loading) {
            refreshLayout.setRefreshing(false);

        } else if (null != helperListener) {
            //刷新时加载第一页数据
            loadBean.setPage(1);
            // Page 1 with hasMore forced true makes the first page load even after an earlier
            // empty page; isRefresh tells updateDate to clear the old rows first.
            isRefresh = true;
            loading = true;
            loadBean.setHasMore(true);
            helperListener.queryDynamic();
        }
    }


    /**
     * Shows the no-more footer and hides it again one second later.
     */
    private void showNoMore() {
        dynamicAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dynamicAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }


    /**
     * 当上拉或下拉获取到动态后，处理数据包括显示下拉效果，更新DynamicInfo集合，通知RecyclerView内容已变化
     * 考虑java值传递，此集合中内容也随之更改
     *
     * @param updateList
     */
    public void updateDate(List<DynamicInfo> updateList) {
        loading = false;
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }

        // On a refresh the old rows are dropped before the new page is added, so the list then
        // holds only page 1.
        if (isRefresh()) {
            isRefresh = false;
            dynamicInfos.clear();
            dynamicAdapter.notifyDataSetChanged();
        }
        // An empty page ends paging. If a refresh returns 10 items, the page moves from 1 to 2 and
        // the items are appended. If it returns 0 items, hasMore turns false and only the no-more
        // footer shows.
        loadBean.setHasMore(updateList.size() > 0);
        if (loadBean.hasMore()) {
            loadBean.setPage(loadBean.getPage() + 1);


            dynamicInfos.addAll(updateList);
            dynamicAdapter.notifyDataSetChanged();
            dynamicAdapter.setHasMoreData(LoadState.LOAD_MORE, false);

        } else {
            showNoMore();
        }

    }

    /**
     * Releases the lock and spinner and leaves refresh mode without touching the rows, so the old
     * list stays on screen.
     */
    public void updateFail() {
        loading = false;
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh()) {
            isRefresh = false;
        }

        // The error footer appears only while more pages are expected.
        if (loadBean.hasMore())
            dynamicAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
    }


    /**
     * Applies a like toggle locally: a count of 5 becomes 6 on a like and 4 on an unlike, and the
     * liker photos are replaced before the row is redrawn.
     */
    public void updateItemState(int position, boolean isLike, List<String> likeHeader) {
        dynamicInfos.get(position).setDoLike(isLike);
        int likeCount = dynamicInfos.get(position).getDynamicItemMDB().getLikeCount();
        if (isLike) {
            likeCount += 1;
        } else {
            likeCount -= 1;
        }
        dynamicInfos.get(position).setDoLikeUserPhotos(likeHeader);
        dynamicInfos.get(position).getDynamicItemMDB().setLikeCount(likeCount);
        dynamicAdapter.notifyItemChanged(position);
    }






    @Override
    public void imgClick(int photoPosition, ArrayList<Photo> photos) {
        ShowPhotoActivity.showImage(activity,photoPosition,photos);
    }
    /*
         * 点击头像
         * */
    @Override
    public void dynamicUserClick(int position) {
        // Profile, detail and like clicks each send a logged-out user to login instead.
        if (!LoginChecker.isLogin()) {
            LoginChecker.goToLogin(context);
        } else {

            PersonalActivity.showPeopleInfo(context, dynamicInfos.get(position).getUser().getUserId());
        }
    }
    /*
    *点击item
    */
    @Override
    public void dynamicItemClick(int position) {
        if (!LoginChecker.isLogin()) {
            LoginChecker.goToLogin(context);
        } else {
            intentDetailPosition = position;
            Intent intent = new Intent(context, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", dynamicInfos.get(position).getDynamicItemMDB().getId());
            if (null != helperListener) {
                helperListener.intentDetail(intent, request_detail_code);
            }
        }
    }

    /**
     * 活动结果返回，由activity @onActivityResult方法主动调用，处理可能的删除动态（自己点进去删除的），更新数据（赞，回复数）
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // For result 12289 the adapter is told the row is gone and the host's removeItem is asked
        // to drop it.
        if (requestCode == request_detail_code && resultCode == 12289) { //已删除动态
            dynamicAdapter.notifyItemRemoved(intentDetailPosition);
            if (null != helperListener) {
                helperListener.removeItem(intentDetailPosition);
            }
        }

        // Result 12290 carries fresh like and comment data for the same row.
        if (requestCode == request_detail_code && resultCode == 12290) {
            //只需更新此item头像部分，包括赞、评论、
            int count = dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().getLikeCount();
            // Each extra falls back to the row's current value, so a result without likeCount
            // keeps the old count; likeHeader has no fallback.
            boolean isLike = data.getBooleanExtra("islike", dynamicInfos.get(intentDetailPosition).isDoLike());
            int likeCount = data.getIntExtra("likeCount", count);
            int commentCount = data.getIntExtra("commentCount", dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().getCommentCount());
            ArrayList<String> likeHeader = data.getStringArrayListExtra("likeHeader");

            dynamicInfos.get(intentDetailPosition).setDoLikeUserPhotos(likeHeader);
            dynamicInfos.get(intentDetailPosition).setDoLike(isLike);
            dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().setLikeCount(likeCount);
            dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().setCommentCount(commentCount);

            dynamicAdapter.notifyItemChanged(intentDetailPosition);
            if (null != helperListener) {
                helperListener.updateItem(intentDetailPosition, dynamicInfos.get(intentDetailPosition));
            }
        }
    }

    /*
    * 赞click
    * */

    @Override
    public void dynamicApproveClick(int position) {
        if (!LoginChecker.isLogin()) {
            LoginChecker.goToLogin(context);
        } else {
            // Pairs the dynamic id with the session user and passes the opposite of the current
            // like state, so an already liked row requests an unlike.
            DynamicLike dynamicLike = new DynamicLike(dynamicInfos.get(position).getDynamicItemMDB().getId(), UserSession.getUserId());
            boolean isAction = dynamicInfos.get(position).isDoLike();
            if (null != helperListener) {
                helperListener.approveAction(position, dynamicLike, !isAction);
            }
        }
    }

    /*
    * 评论Click
    * */

    /**
     * 点击评论，暂不执行动作
     */
    @Override
    public void dynamicCommentClick() {
    }

    /*
    * 位置click
    * */

    @Override
    public void dynamicLocationClick(DynamicItem.PointBean pointBean, String locationAddress) {
        // The point's y is sent as latitude and its x as longitude.
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("lat", pointBean.getY());
        intent.putExtra("lng", pointBean.getX());
        intent.putExtra("address", locationAddress);
        context.startActivity(intent);
    }

    @Override
    public void dynamicApproveHeadClick(int position) {
        String id = dynamicInfos.get(position).getDynamicItemMDB().getId();
        ApproveListActivity.open(context, id, "D");
    }
}
