/*
 * Drives a paged like list on a RecyclerView with an optional SwipeRefreshLayout. startWork builds
 * the adapter over this helper's own list and attaches scroll-based load-more and pull-to-refresh,
 * both of which ask the PeopleLoadListener to run a query. Results come back through updateList or
 * updateFail, which clear the loading flag and advance or restore the page index in the shared
 * PageLoadBean. The loading flag keeps a second request from starting while one is running. When
 * setIsSoundApproveList is called before startWork, the sender's avatar and profile are limited
 * unless the viewer is the sender or the reward was paid.
 */
package com.valvotra.chuge.ui.approve;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.valvotra.chuge.model.people.ApproveUserInfo;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ApproveListHelper implements SwipeRefreshLayout.OnRefreshListener, PersonClickListener {
  /**
   * Created when the class is first loaded, so it posts to the looper of that thread; it delays
   * hiding the no-more footer.
   */
  private static Handler handler = new Handler();
  //上下文
  private Context context;
  private Activity activity;
  //刷新
  private SwipeRefreshLayout refreshLayout;
  //recyclerView
  private RecyclerView recyclerView;
  private LinearLayoutManager linearLayoutManager;
  //适配器
  private ApproveAdapter approveAdapter;
  //数据list
  private ArrayList<ApproveUserInfo.DynamicLikeUsersBean> peopleList;
  //是否需要空布局
  private Integer emptyView;
  //加载更多监听
  private LoadMoreListener loadMoreListener;
  //加载更多列表的request次数等标记
  private PageLoadBean loadBean;
  //加载监听
  private PeopleLoadListener peopleLoadListener;
  //是否是刷新
  private boolean isRefresh = false;
  //刷新前的页码
  private int pageIndexBeforeRefresh;
  //是否是打赏的梳理榜单
  private Integer soundUserId;
  private Boolean isReward;
  /**
   * True from the moment a request is sent until updateList or updateFail runs; while true, both
   * load-more and refresh are ignored.
   */
  private boolean loading = false;

  public ApproveListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout,
                           @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
    this.context = context;
    this.activity = context;
    this.loadBean = loadBean;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    // Created here but attached to the RecyclerView in startWork.
    linearLayoutManager = new LinearLayoutManager(this.context);
  }

  /**
   * 设置空布局
   *
   * @param emptyView 空布局
   */
  public ApproveListHelper setEmptyView(Integer emptyView) {
    this.emptyView = emptyView;
    return this;
  }

  /**
   * 设置查点赞记录是否是梳理的打赏记录
   *
   * @param sendUserId sendUserId
   * @param isReward   是否已打赏
   */
  public void setIsSoundApproveList(int sendUserId, boolean isReward) {
    this.soundUserId = sendUserId;
    this.isReward = isReward;
  }

  /**
   * 启动helper
   */
  public void startWork() {
    // The adapter gets this same list, so later clear/addAll calls followed by a notify update the
    // rows.
    peopleList = new ArrayList<>();
    approveAdapter = new ApproveAdapter(context, peopleList);
    approveAdapter.setEmptyView(emptyView);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setItemAnimator(new NoAlphaItemAnimator());
    recyclerView.setAdapter(approveAdapter);
    approveAdapter.setPersonClickListener(this);
    if (refreshLayout != null) {
      refreshLayout.setOnRefreshListener(this);
    }
    //滑动监听
    loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
      @Override
      public void onLoadMore() {
        // Skips the request if one is already running or the last page came back empty.
        if (!loading && loadBean.hasNextPage()) {  //hasNextPage：true有下一页  false无下一页
          approveAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
          loading = true;
          if (peopleLoadListener != null) {
            peopleLoadListener.queryUserList();
          }
        }
      }
    };
    recyclerView.addOnScrollListener(loadMoreListener);

    // Installed only if setIsSoundApproveList was called before startWork; otherwise the adapter
    // loads avatars itself.
    if (soundUserId != null && isReward != null) {
      //加载头像时的处理（未打赏时发送者头像特殊处理）
      approveAdapter.setHeaderLoader(new ApproveAdapter.HeaderLoader() {
        @Override
        public void dealHeader(int userId, String headUrl, ImageView imageView) {
          //查看的是自己的点赞信息，直接显示
          if (SharedPreferenceUtil.getUserId().equals(String.valueOf(soundUserId))) {
            GlideUtil.loadAvatar(context, headUrl, imageView, true);
          } else {
            //查看的是别人的，未打赏时对发送者头像特殊处理，否则正常显示
            if (userId == soundUserId && !isReward) {
              // The sender's avatar goes through the placeholder variant while the reward is
              // unpaid and the viewer is someone else.
              GlideUtil.loadAvatarWithPlaceholder(context, headUrl, imageView, true, 40);
            } else {
              GlideUtil.loadAvatar(context, headUrl, imageView, true);
            }
          }
        }
      });
    }
  }
  public boolean isRefresh() {
    return isRefresh;
  }

  public void setRefresh(boolean refresh) {
    isRefresh = refresh;
  }

  public interface PeopleLoadListener {
    void queryUserList();
  }

  /**
   * 设置主页列表请求监听
   *
   * @param peopleLoadListener 监听
   */
  public void setPeopleLoadListener(PeopleLoadListener peopleLoadListener) {
    this.peopleLoadListener = peopleLoadListener;
  }

  public boolean isAtTop() {
    // Valid only after startWork, which creates loadMoreListener.
    return loadMoreListener.ismInAtTop();
  }

  /**
   * 切换分类
   *
   * @param peopleData 列表数据
   * @param loadBean   加载bean
   */
  public void switchCategory(ArrayList<ApproveUserInfo.DynamicLikeUsersBean> peopleData, PageLoadBean loadBean) {
    // Replaces the contents in place so the adapter keeps its reference to peopleList.
    approveAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
    this.loadBean = loadBean;
    peopleList.clear();
    peopleList.addAll(peopleData);
    recyclerView.removeAllViews();
    approveAdapter.notifyDataSetChanged();
  }

  /**
   * item项点击
   *
   * @param position 数据位置
   */
  @Override
  public void personItemClick(int position) {
    if (!LoginHelper.isLogin()) {
      // Logged-out users are sent to login instead of a profile.
      LoginHelper.start(context);
    } else {
      if (soundUserId != null && isReward != null) {
        //查看的是自己的点赞信息，直接显示
        if (SharedPreferenceUtil.getUserId().equals(String.valueOf(soundUserId))) {
          PersonalActivity.showPeopleInfo(activity, peopleList.get(position).getUserId());
        } else {
          //查看的是别人的，未打赏时不能查看发送者主页
          if (peopleList.get(position).getUserId() == soundUserId && !isReward) {
            //do nothing
          } else {
            PersonalActivity.showPeopleInfo(activity, peopleList.get(position).getUserId());
          }
        }
      } else {
        PersonalActivity.showPeopleInfo(activity, peopleList.get(position).getUserId());
      }
    }
  }

  /**
   * 刷新操作
   */
  @Override
  public void onRefresh() {
    if (loading) {
      // A refresh started during another request is dropped, and the spinner is stopped.
      refreshLayout.setRefreshing(false);
    } else {
      if (peopleLoadListener != null) {
        // Saved so updateFail can put the page index back if the refresh fails.
        pageIndexBeforeRefresh = loadBean.getPageIndex();
        loadBean.setPageIndex(1);
        isRefresh = true;
        loading = true;
        // Reset so paging can continue after the first page is reloaded.
        loadBean.setHasNextPage(true);
        peopleLoadListener.queryUserList();
      }
    }
  }

  /**
   * 加载完毕
   */
  private void showNoMore() {
    approveAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
    // The no-more footer is shown for 1000 ms and then hidden.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        approveAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
      }
    }, 1000);
  }

  /**
   * 更新列表数据
   *
   * @param pushParties 数据
   */
  public void updateList(List<ApproveUserInfo.DynamicLikeUsersBean> pushParties) {
    updateList(pushParties, false);
  }

  /**
   * 更新列表数据
   *
   * @param pushParties 数据
   * @param clearList   清空列表标记
   */
  public void updateList(List<ApproveUserInfo.DynamicLikeUsersBean> pushParties, boolean clearList) {
    loading = false;
    refreshLayout.setRefreshing(false);
    //刷新
    if (isRefresh || clearList) {
      peopleList.clear();
      isRefresh = false;
    }
    // An empty page ends paging. Starting from index 1, a page of 20 users moves the index to 2
    // and appends the users; a page of 0 users leaves the index at 1 and shows the no-more footer.
    loadBean.setHasNextPage(pushParties.size() > 0);
    if (loadBean.hasNextPage()) {
      loadBean.setPageIndex(loadBean.getPageIndex() + 1);
      peopleList.addAll(pushParties);
      approveAdapter.notifyDataSetChanged();
      approveAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
    } else {
      //加载完毕
      showNoMore();
    }
  }

  /**
   * 更新完数据失败
   */
  public void updateFail() {
    loading = false;
    refreshLayout.setRefreshing(false);
    //刷新
    if (isRefresh) {
      // Restores the index saved in onRefresh, so the next load-more asks for the page it would
      // have asked for before the refresh.
      loadBean.setPageIndex(pageIndexBeforeRefresh);
      isRefresh = false;
    }
    //如果还有更多
    if (loadBean.hasNextPage()) {
      approveAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
    }
  }
}
