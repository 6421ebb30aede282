/*
 * Runs a paged feed list with pull-to-refresh: it attaches a DynamicAdapter to the RecyclerView
 * and asks the owner, through DynamicHelperListener, to fetch a page labelled "refresh" or
 * "load_more". The owner answers with updateData or updateFail. The loading flag allows one
 * request at a time, and isRefresh with pageBeforeRefresh lets a failed refresh restore the page
 * index. Row clicks check login first, then open profile, detail, map, photo or liker screens;
 * activityResult writes what the detail screen changed back into the row it opened. startWork must
 * run before the other methods, because it creates the list, the adapter and the scroll listener
 * they use.
 */
package com.valvotra.chuge.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.PointBean;
import com.valvotra.chuge.model.dynamic.DynamicInfo;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.approve.ApproveListActivity;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailActivity;
import com.valvotra.chuge.ui.dynamic.discover.DynamicAdapter;
import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表辅助工具
 */
public class DynamicListHelper implements SwipeRefreshLayout.OnRefreshListener, DynamicClickListener,
        PhotoGalleryLayout.ImgClickListener {
    //是否正在加载
    private boolean loading = false;
    //下拉刷新
    private boolean isRefresh = false;
    /**
     * Page index saved by onRefresh and restored by updateFail, so a failed refresh keeps the page
     * that paging had reached.
     */
    private int pageBeforeRefresh;
    //动态上下文
    private Context context;
    /**
     * The same object as context, kept with its Activity type because ShowPhotoActivity.showImage
     * needs it.
     */
    private Activity activity;
    //滑动布局
    private SwipeRefreshLayout refreshLayout;
    //列表
    private RecyclerView recyclerView;
    //列表布局
    private LinearLayoutManager linearLayoutManager;
    //列表适配器
    private DynamicAdapter dynamicAdapter;
    //分页控制
    private PageLoadBean loadBean;
    //列表数据
    private ArrayList<DynamicInfo> dynamicInfos;
    /**
     * Row of the item last opened in the detail screen; only dynamicItemClick sets it, and
     * activityResult applies the detail result to this row.
     */
    private int intentDetailPosition;
    /**
     * Static, so all helpers share one Handler; the no-argument constructor binds it to the looper
     * of the thread that first loads this class. It is used only to hide the no-more footer after
     * a delay.
     */
    private static Handler handler = new Handler();
    /**
     * Request code handed to intentDetail; activityResult ignores results that carry any other
     * code.
     */
    private static final int request_detail_code = 8195;
    private LoadMoreListener loadMoreListener;
    /**
     * May stay null; startWork passes it to the adapter once, so setting it later has no effect.
     */
    private Integer emptyView;

    /**
     * Every call site checks this for null, so without it queries, likes and detail navigation are
     * silently skipped.
     */
    private DynamicHelperListener helperListener;

    //初始化
    public DynamicListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.loadBean = loadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(context);
    }

    /**
     * Returns this for chaining, and must come before startWork to reach the adapter.
     */
    public DynamicListHelper setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * Each call builds a new backing list and adapter, which drops any rows held before.
     */
    public void startWork() {
        //创建适配器
        dynamicInfos = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter(context, dynamicInfos);
        dynamicAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        //取消item的动画
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setImgClickListener(this);
        //动态点击事件监听
        dynamicAdapter.setDynamicClickListener(this);
        //下拉或加载事件监听
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        //检测是否需要加载数据
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                // A load-more starts only when no request is in flight and the last page was not
                // empty.
                if (!loading && loadBean.hasMore()) {
                    //没有加载数据，并且还有更多数据，那么加载更多数据
                    dynamicAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    // Set before the query so further scroll events and pull-to-refresh are
                    // ignored until updateData or updateFail clears it.
                    loading = true;
                    if (helperListener != null) {
                        helperListener.queryDynamic("load_more");
                    }
                }

            }
        };
        loadMoreListener.setListener(new LoadMoreListener.ScrollStatusListener() {
            @Override
            public void scrollStateChange(boolean isScrolling) {
                dynamicAdapter.setScrolling(isScrolling);
            }
        });
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setHelperListener(DynamicHelperListener helperListener) {
        this.helperListener = helperListener;
    }

    public boolean isAtTop() {
        // Delegates to the scroll listener, so it only works after startWork.
        return loadMoreListener.ismInAtTop();
    }

    //切换推荐和关注
    public void switchCategory(ArrayList<DynamicInfo> infos, PageLoadBean loadBean) {
        //将原有的加载去掉
        dynamicAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        //替换分页控制
        this.loadBean = loadBean;
        //更新数据
        dynamicInfos.clear();
        // The adapter was built around this same list object, so the list is cleared and refilled
        // rather than reassigned; the loading flag is left as it was.
        dynamicInfos.addAll(infos);
        recyclerView.removeAllViews();
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With nothing loading, this saves the current page, restarts at page 1 and reopens
        // paging, because hasMore may be false after the end was reached.
        if (!loading) {
            if (helperListener != null) {
                //开始下拉刷新
                pageBeforeRefresh = loadBean.getPageIndex();
                loadBean.setPageIndex(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                helperListener.queryDynamic("refresh");
            }
        } else {
            //否则停止该动画效果
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 显示没有更多加载标示，并在1秒后自动消失
     */
    private void showNoMore() {
        // Shows the no-more footer, then hides it 1000 ms later on the shared handler.
        dynamicAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dynamicAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }

    /**
     * 请求数据成功，更新页面数据
     *
     * @param forceRefresh 下拉刷新
     */
    public void updateData(List<DynamicInfo> infos, boolean forceRefresh) {
        //请求数据成功，此时已经没有了加载按钮，但是底部有一个进度圈在加载
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A refresh result replaces the rows instead of appending them; forceRefresh gives the
        // caller the same replace behaviour without a pull.
        if (isRefresh || forceRefresh) {
            isRefresh = false;
            dynamicInfos.clear();
        }
        // A null or empty page counts as the end: no rows are added and the index stays put.
        boolean hasMoreData = null != infos && infos.size() > 0;
        //准备下页数据的请求
        loadBean.setHasMore(hasMoreData);
        // The index advances only when rows arrived. For example, at page 3 a page of 10 items
        // moves it to 4 and appends the rows, while 0 items keeps it at 3 and shows the no-more
        // footer.
        if (loadBean.hasMore()) {
            //加载数据成功，那么index+1;
            loadBean.setPageIndex(loadBean.getPageIndex() + 1);
            //更新数据
            dynamicInfos.addAll(infos);
            dynamicAdapter.notifyDataSetChanged();
            //隐藏加载更多状态
            dynamicAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            //没有更多数据，显示主动显示加载提示，
            showNoMore();
        }
    }

    /**
     * Common case, where only a pending pull-to-refresh clears the list.
     */
    public void updateData(List<DynamicInfo> infos) {
        updateData(infos, false);
    }

    /**
     * 动态加载失败，需要主动显示加载失败
     */
    public void updateFail() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Restores the index saved in onRefresh; for example, paged to 5, a refresh sets 1, and a
        // failure puts it back to 5.
        if (isRefresh) {
            loadBean.setPageIndex(pageBeforeRefresh);
            isRefresh = false;
        }
        //只有在加载更多的时候，界面上才有加载更多状态
        if (loadBean.hasMore()) {
            // onRefresh forces hasMore to true, so a failed refresh also shows the error footer.
            dynamicAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    /**
     * 更新item的信息
     */
    public void updateItemState(int position, boolean isLike, List<String> photoUrls) {
        //获取点赞或者取消点赞后的状态
        dynamicInfos.get(position).setDoLike(isLike);
        // The count is adjusted locally by one: liking at 7 gives 8, and unliking gives 6.
        int likeCount = dynamicInfos.get(position).getDynamicItemMDB().getLikeCount();
        if (isLike) {
            //点赞
            likeCount++;
        } else {
            //取消
            likeCount--;
        }
        // The liker photo list is replaced with what the caller passes.
        dynamicInfos.get(position).setDoLikeUserPhotos(photoUrls);
        //更新点赞数量
        dynamicInfos.get(position).getDynamicItemMDB().setLikeCount(likeCount);
        dynamicAdapter.notifyItemChanged(position);
    }

    /*******************图片点击事件*************************/
    @Override
    public void imgClick(int position, ArrayList<Photo> ulrs) {
        // Passes the tapped image index together with the full photo list.
        ShowPhotoActivity.showImage(activity, position, ulrs);
    }

    /********************用户头像或名字点击事件**************************/
    @Override
    public void dynamicUserClick(int position) {
        if (LoginHelper.isLogin()) {
            //已登录，跳转到用户详情页面
            PersonalActivity.showPeopleInfo(context, dynamicInfos.get(position).getUser().getUserId());
        } else {
            //未登录，跳转到登录界面
            LoginHelper.start(context);
        }
    }

    /*********************动态详情事件*********************************/
    @Override
    public void dynamicItemClick(int position) {
        // Remembers the row, and the owner launches the intent; the result reaches this helper
        // only if the owner passes it on to activityResult.
        if (LoginHelper.isLogin()) {
            //如果已经登录了，跳转
            intentDetailPosition = position;
            Intent intent = new Intent(context, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", dynamicInfos.get(position).getDynamicItemMDB().getId());
            if (helperListener != null) {
                helperListener.intentDetail(intent, request_detail_code);
            }
        } else {
            //未登录，跳转到登录界面
            LoginHelper.start(context);
        }
    }

    /************************获取详情界面返回*****************************/
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request_detail_code are handled, and only when the list is non-empty.
        // RESULT_CODE_DELETE removes the row at intentDetailPosition; RESULT_CODE_UPDATE copies like
        // and comment state back into it.
        if (dynamicInfos != null && dynamicInfos.size() > 0) {
            //详情界面返回的
            if (requestCode == request_detail_code && resultCode == DynamicDetailActivity.RESULT_CODE_DELETE) {
                //删除此动态
                dynamicInfos.remove(intentDetailPosition);
                // The owner is also given the removed index.
                dynamicAdapter.notifyItemRemoved(intentDetailPosition);
                if (helperListener != null) {
                    helperListener.removeItem(intentDetailPosition);
                }
            }
            if (requestCode == request_detail_code && resultCode == DynamicDetailActivity.RESULT_CODE_UPDATE) {
                //详情跳转进来
                int likeCount = dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().getLikeCount();
                // Each extra falls back to the row's current value when it is absent, but
                // likeHeader has no default, so a missing extra stores null.
                boolean islike = data.getBooleanExtra("islike", dynamicInfos.get(intentDetailPosition).isDoLike());
                int temp_like = data.getIntExtra("likeCount", likeCount);
                int comment_Count = data.getIntExtra("commentCount", dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().getCommentCount());
                ArrayList<String> photoUrls = data.getStringArrayListExtra("likeHeader");
                dynamicInfos.get(intentDetailPosition).setDoLikeUserPhotos(photoUrls);
                dynamicInfos.get(intentDetailPosition).setDoLike(islike);
                dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().setLikeCount(temp_like);
                dynamicInfos.get(intentDetailPosition).getDynamicItemMDB().setCommentCount(comment_Count);
                dynamicAdapter.notifyItemChanged(intentDetailPosition);
                if (helperListener != null) {
                    helperListener.updateItem(intentDetailPosition, dynamicInfos.get(intentDetailPosition));
                }

            }
        }
    }

    /***************************动态点赞相关事件*******************************************/
    @Override
    public void dynamicApproveClick(int position) {
        // Sends the row id, the current user id and the toggled like state to the owner without
        // changing the row; updateItemState applies the new state afterwards.
        if (LoginHelper.isLogin()) {
            DynamicLike dynamicLike = new DynamicLike(dynamicInfos.get(position).getDynamicItemMDB().getId()
                    , SharedPreferenceUtil.getUserId());
            boolean isLike = dynamicInfos.get(position).isDoLike();
            if (helperListener != null) {
                helperListener.approveAction(position, dynamicLike, !isLike);
            }
        } else {
            //手动恢复状态
            dynamicAdapter.notifyItemChanged(position);
            //未登录，跳转到登录界面
            LoginHelper.start(context);
        }
    }

    /***************************动态评论相关事件*******************************************/
    @Override
    public void dynamicCommentClick() {

    }

    /***************************地理位置定位相关事件*******************************************/
    @Override
    public void dynamicLocationClick(PointBean pointBean, String address) {
        // The point's Y is passed before its X, in that order.
        MapActivity.intentMap(context, pointBean.getY(), pointBean.getX(), address);
    }

    /***************************头部点赞相关*******************************************/
    @Override
    public void dynamicApproveHeadClick(int position) {
        // Opening the liker list also requires login.
        if (LoginHelper.isLogin()) {
            String objectId = dynamicInfos.get(position).getDynamicItemMDB().getId();
            //查看被点赞的用户列表
            ApproveListActivity.open(context, objectId, "D");
        } else {
            //未登录，跳转到登录界面
            LoginHelper.start(context);
        }
    }

    /**
     * Callbacks the owner implements: queryDynamic requests are answered through updateData or
     * updateFail, and removeItem and updateItem report the changes that activityResult applied.
     */
    public interface DynamicHelperListener {
        //查询动态
        void queryDynamic(String label);

        //点赞事件
        void approveAction(int position, DynamicLike dynamicLike, boolean isLiks);

        //动态点击
        void intentDetail(Intent intent, int code);

        //清除动态
        void removeItem(int position);

        //动态更新
        void updateItem(int position, DynamicInfo dynamicInfo);
    }
}
