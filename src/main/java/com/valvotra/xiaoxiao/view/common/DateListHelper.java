/*
 * Drives a paged list of DateItem rows. startWork builds a DateAdapter over its own list and wires
 * swipe-to-refresh and a scroll listener; both refresh and load-more ask the host for data through
 * DateHelperListener.queryDate. The host answers through updateDate or updateFail, which clear the
 * shared loading flag, advance the page in loadBean and set the footer. Row actions check login,
 * then go to the host or open screens directly. The setters must run before startWork, and every
 * other method needs startWork to have run.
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
import android.util.Log;
import android.view.View;

import com.valvotra.xiaoxiao.dialog.DialogNotice;
import com.valvotra.xiaoxiao.effect.NoAlphaItemAnimator;
import com.valvotra.xiaoxiao.listener.LoadMoreListener;
import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.util.ToastUtil;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.approve.ApproveListActivity;
import com.valvotra.xiaoxiao.view.date.DateDetailActivity;
import com.valvotra.xiaoxiao.view.login.LoginChecker;
import com.valvotra.xiaoxiao.view.main.fragment.nearby.date.DateAdapter;
import com.valvotra.xiaoxiao.view.people.PersonalActivity;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.List;

public class DateListHelper implements SwipeRefreshLayout.OnRefreshListener, DateAdapter.DateItemClickListener, PhotoGalleryLayout.ImgClickListener {
    /**
     * Request code for the detail screen; activityResult only applies results carrying it.
     */
    private static final int INTENT_DETAIL_REQUEST_CODE = 371;
    private static final String TAG = "DateListHelper";
    private Context context;
    private Activity activity;

    private ArrayList<DateItem> dateItems;
    private DateAdapter dateAdapter;
    private LinearLayoutManager linearLayoutManager;

    private View view;
    private PageLoadBean loadBean;
    /**
     * loading blocks a second query while one runs; isRefresh marks that the next result replaces
     * the list instead of appending.
     */
    private boolean loading = false;
    private boolean isRefresh = false;
    /**
     * Index into dateItems without the header offset; activityResult adds the offset when
     * notifying.
     */
    private int intentPosition; //进入详情时记录position
    /**
     * Shared by all instances; the no-argument Handler posts to the looper of the thread that
     * loads this class.
     */
    private static Handler handler = new Handler();
    private DialogNotice dialogNotice = null;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;

    public interface DateHelperListener {
        void queryDate();
        void intentDetail(Intent intent, int requestCode);

        void approveAction(int position, DateLike dateLike, boolean doLike);

        void updateItem(int position, DateItem dateItem);

        void attentionUser(int position, String userId, boolean doAttention);
    }

    /**
     * Layout resource id for the adapter's empty row; null unless setEmptyView is called.
     */
    private Integer emptyView;

    private DateHelperListener dateHelperListener;

    /**
     * Returns this for chaining; must be called before startWork, which hands the view to the
     * adapter.
     */
    public DateListHelper setHeadView(View view) {
        this.view = view;
        return this;
    }

    public DateListHelper setEmptyView(int emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public DateListHelper setDateHelperListener(DateHelperListener dateHelperListener) {
        this.dateHelperListener = dateHelperListener;
        return this;
    }

    public DateListHelper(@NonNull Activity context, @Nullable SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = context;
        this.activity = context;
        this.loadBean = loadBean;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * Creates a fresh list and adapter; the list is held by both this helper and the adapter, so
     * later edits here show after a notify.
     */
    public void startWork() {
        dateItems = new ArrayList<>();
        dateAdapter = new DateAdapter(context, dateItems);
        dateAdapter.setHeadView(view);
        dateAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);

        //刷新列表时item不闪烁
        NoAlphaItemAnimator itemAnimator = new NoAlphaItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        recyclerView.setAdapter(dateAdapter);
        dateAdapter.setDateItemClickListener(this);
        dateAdapter.setGalleryListener(this);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                if (!loading) {  //不在加载时，可以加载更多
                    // The footer is shown and loading set before the query, so further scroll
                    // callbacks are ignored until updateDate or updateFail clears it; the page is
                    // not advanced here.
                    if (loadBean.canLoadMore()) {
                        dateAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                        loading = true;
                        if (dateHelperListener != null) { //页数在外面控制
                            dateHelperListener.queryDate();
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Depends on the scroll listener created in startWork.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }//判断recycleView是否滑到最上面


    /**
     * Refills the same list the adapter holds, so no new adapter is needed; the new loadBean takes
     * over paging and the footer is hidden first.
     */
    public void switchCategory(List<DateItem> items, PageLoadBean loadBean) {
        dateAdapter.setHasMoreData(LoadState.LOAD_MORE, false); //清除footview
        this.loadBean = loadBean;
        dateItems.clear();
        dateItems.addAll(items);
        recyclerView.removeAllViews();
        Log.d(TAG, "switchCategory: p---switch");
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Logged-out users are sent to login; others see the poster's profile.
     */
    @Override
    public void showUserInfo(int position) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.goToLogin(context);
        } else {
            PersonalActivity.showPeopleInfo(context, dateItems.get(position).getUserMDB().getUserId());
        }

    }

    /**
     * A like is allowed only while the detail status is "01" and the registration countdown is
     * above zero. The host gets the inverse of the current like state, so a liked item asks to
     * unlike; counts change later through updateItemState.
     */
    @Override
    public void dateApprove(int position) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.goToLogin(context);
        } else {
            if (!dateItems.get(position).getDateDetailMDB().getStatus().equals("01")) {
                ToastUtil.showToast("报名已截止，你已不能点赞");
            } else {
                if (dateItems.get(position).getRegisterCountdown() <= 0) {
                    ToastUtil.showToast("报名已截止，你已不能点赞");
                } else {
                    DateLike dateLike = new DateLike(dateItems.get(position).getDateDetailMDB().getId(), UserSession.getUserId());
                    final boolean doLike = dateItems.get(position).isDoLike();
                    if (dateHelperListener != null) {
                        dateHelperListener.approveAction(position, dateLike, !doLike);
                    }
                }
            }
        }


    }


    /**
     * The dialog is created once and reused; only the amount changes per tap.
     */
    @Override
    public void action(int position) {
        if (dialogNotice == null) {
            dialogNotice = new DialogNotice(context);
            dialogNotice.setPaySide("GUARANTEE");
        }
        dialogNotice.setMoney(dateItems.get(position).getDateDetailMDB().getGuaranteeAmt());
        dialogNotice.show();
    }

    /**
     * Records the position for activityResult and leaves the launch to the host with request code
     * 371.
     */
    @Override
    public void showDateDetail(final int position) {
        //检查是否登录
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.goToLogin(context);
        } else {
            intentPosition = position;
            Intent intent = new Intent(context, DateDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("dateId", dateItems.get(position).getDateDetailMDB().getId());
            if (dateHelperListener != null) {
                dateHelperListener.intentDetail(intent, INTENT_DETAIL_REQUEST_CODE);
            }
        }
    }


    @Override
    public void showApproveList(int position) {
        String detailId = dateItems.get(position).getDateDetailMDB().getId();
        ApproveListActivity.open(context, detailId, "E");
    }

    /**
     * Applies only results with request code 371 and result code 370 to the row at intentPosition.
     * Like count, like state and comment count fall back to the row's current values when an extra
     * is absent. With a header, item 4 is redrawn at adapter position 5.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_DETAIL_REQUEST_CODE && resultCode == 370) {
            int likeCountTemp = dateItems.get(intentPosition).getDateDetailMDB().getLikeCount();
            boolean isLikeTemp = dateItems.get(intentPosition).isDoLike();
            int temp = data.getIntExtra("likeCount", likeCountTemp);
            boolean isLike = data.getBooleanExtra("isLike", isLikeTemp);

            int commentCountTemp = dateItems.get(intentPosition).getDateDetailMDB().getCommentCount();
            int commentCount = data.getIntExtra("commentCount", commentCountTemp);
            ArrayList<String> likesHeader = data.getStringArrayListExtra("likeHeader");
            dateItems.get(intentPosition).setDateLikeUserHeads(likesHeader);
            dateItems.get(intentPosition).setDoLike(isLike);
            dateItems.get(intentPosition).getDateDetailMDB().setLikeCount(temp);
            dateItems.get(intentPosition).getDateDetailMDB().setCommentCount(commentCount);
            dateAdapter.notifyItemChanged(intentPosition + (view == null ? 0 : 1));//保证位置正确

            if (dateHelperListener != null) {
                dateHelperListener.updateItem(intentPosition, dateItems.get(intentPosition));
            }
        }
    }

    public void refresh() {
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void imgClick(int index, ArrayList<Photo> photos) {
        ShowPhotoActivity.showImage(activity, index, photos);
    }

    /**
     * A refresh during a running load is dropped and its spinner stopped. Otherwise paging
     * restarts at page 1 with more data assumed, and isRefresh makes updateDate clear the old
     * items. refreshLayout is non-null here because this listener is only registered when it
     * exists.
     */
    @Override
    public void onRefresh() {
        if (loading) {
            refreshLayout.setRefreshing(false);
        } else {
            if (dateHelperListener != null) {
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;
                loadBean.setHasMore(true);
                dateHelperListener.queryDate();
            }
        }

    }

    /**
     * Shows the no-more footer for one second, then removes it.
     */
    private void showNoMore() {
        dateAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(() -> hideNoMoreFooter(), 1000);
    }

    final void hideNoMoreFooter() {
        dateAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
    }


    /**
     * Called by the host after a successful query. After a refresh, a result of 10 items makes
     * canLoadMore true, the page goes from 1 to 2 and the items replace the cleared list. An empty
     * result leaves the page unchanged and shows the no-more footer.
     */
    public void updateDate(List<DateItem> items) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh) {
            isRefresh = false;
            dateItems.clear();
        }
        // An empty result is the only end-of-data signal.
        loadBean.setHasMore(items.size() > 0);
        if (loadBean.canLoadMore()) {
            loadBean.setPage(loadBean.getPage() + 1);
            dateItems.addAll(items);
            dateAdapter.notifyDataSetChanged();
            dateAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    /**
     * Existing items stay, even after a failed refresh; the LOAD_ERROR footer is shown only while
     * canLoadMore holds.
     */
    public void updateFail() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (isRefresh) {
            isRefresh = false;
        }
        if (loadBean.canLoadMore()) {
            dateAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    /**
     * Adjusts the like count by one locally instead of refetching: 5 becomes 6 on like and 4 on
     * unlike. position indexes dateItems; the header shift is added for the notify.
     */
    public void updateItemState(int position, boolean isLike, List<String> likesHeader) {
        dateItems.get(position).setDoLike(isLike);
        int temp = dateItems.get(position).getDateDetailMDB().getLikeCount();
        if (isLike) {
            temp++;
        } else {
            temp--;
        }
        dateItems.get(position).setDateLikeUserHeads(likesHeader);
        dateItems.get(position).getDateDetailMDB().setLikeCount(temp);
        dateAdapter.notifyItemChanged(position + (view == null ? 0 : 1));
    }

    /**
     * Only this row is redrawn, with the same header shift.
     */
    public void updateAttentionState(int position, boolean isAttention) {
        dateItems.get(position).setDoAttention(isAttention);
        dateAdapter.notifyItemChanged(position + (view == null ? 0 : 1));
    }


}
