/*
 * Runs a paged RecyclerView list of DateItem rows for a host activity. The host builds the helper,
 * sets the head view, empty view and listener, then calls startWork, which creates the adapter
 * over a list this class owns and hooks up pull-to-refresh and scroll-to-end loading. Refresh and
 * load-more both raise the loading flag and ask DateHelperListener.queryDate for data; the host
 * must answer with updateDate on success or updateFail on error, which clear the flag and move the
 * paging state kept in loadBean. Row clicks come back through the adapter's click interface, most
 * of them gated on login. A detail screen is launched with a request code that activityResult
 * later matches to patch that row.
 */
package com.valvotra.chuge.ui.date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.PointBean;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.approve.ApproveListActivity;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.date.discover.DateAdapter;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 由于各个activity都包含数据列表的刷新和数据请求，所以将该逻辑抽出来作为
 * 公用类来处理列表的刷新和加载。
 * 这样每个activity只要关心自身的数据处理就可以了，不用再处理数据列表。
 * 可以先在activity中把各组件申明在DateListHelper中，最后在 DateListHelper.startWork();
 * 这步处开始执行这个帮助类的操作，如果要动态改变数据，则直接调用 DateListHelper 中的方法。
 */


public class DateListHelper implements SwipeRefreshLayout.OnRefreshListener, DateAdapter.DateItemClickListener, PhotoGalleryLayout.ImgClickListener {

    private static final String TAG = "DateListHelper";
    private Context context;
    private Activity activity;
    private View view;
    /**
     * Boxed, so it stays null when setEmptyView is never called; startWork hands it to the adapter
     * unchanged.
     */
    private Integer emptyView;
    /**
     * Blocks overlapping requests: onLoadMore and onRefresh set it before calling queryDate, and
     * only updateDate or updateFail clear it.
     */
    private boolean loading = false;//正在加载
    /**
     * True while a refresh request is outstanding: updateDate then drops the old rows, and
     * updateFail restores the saved page.
     */
    private boolean isRefresh = false;//刷新加载
    /**
     * Page number saved just before a refresh resets paging to 1, so a failed refresh can put it
     * back.
     */
    private int pageBeforeRefresh;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private DateAdapter dateAdapter;
    private DateHelperListener dateHelperListener;
    private HomeIntentListener homeIntentListener;
    private ArrayList<DateItem> dateItems;
    /*
    * 分页加载的状态：当前页数和是否还有更多数据
    * */
    private PageLoadBean loadBean;
    /**
     * Created with no explicit looper, so it is bound to the looper of the thread that first loads
     * this class; only showNoMore uses it.
     */
    private static Handler handler = new Handler();
    /**
     * Created lazily by the first action click and then reused for later clicks.
     */
    private DialogNotice dialogNotice = null;


    /*列表数据的请求和更新回调*/
    public interface DateHelperListener {
        /**
         * 通知某条数据已更新
         *
         * @param position  当前position的数据发生了改变
         * @param dateItems 更新当前position的数据
         */
        void updateItem(int position, DateItem dateItems);

        /**
         * 通知下层级去执行请求
         */
        void queryDate();

        /**
         * 点击看人点赞的动作的时候就会通知是哪条数据
         *
         * @param position position
         * @param dateLike dateLike 点赞或者取消的需要的参数化数据bean
         */
        void approveAction(int position, DateLike dateLike, boolean isAgree);

        /**
         * 点击详情
         *
         * @param intent intent
         * @param code   code
         */
        void intentDetail(Intent intent, int code);

        /**
         * attention
         */
        void attentionUser(int position, String userId, boolean isDo);
    }

    /*这个是用于点击详情的跳转返回参数，然后更新*/
    private int intentPosition;

    /*用于标记，后期返回更新position对象使用*/
    private static final int INTENT_DETAIL_REQUEST_CODE = 0x173;

    /**
     * Told the data position in showDateDetail just before the detail intent is handed to
     * DateHelperListener.
     */
    public interface HomeIntentListener {
        void intentListener(int position);
    }

    /**
     * Only stores references; the layout manager is created here but is attached to the
     * RecyclerView in startWork.
     */
    public DateListHelper(@NonNull Activity activity, @Nullable SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean loadBean) {
        this.context = activity;
        this.activity = activity;
        this.loadBean = loadBean;
        refreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        linearLayoutManager = new LinearLayoutManager(this.context);
    }

    /**
     * Must be set before startWork, which is the only place it reaches the adapter. A non-null
     * head view shifts every adapter position by one relative to dateItems.
     */
    public DateListHelper setHeadView(View headView) {
        view = headView;
        return this;
    }

    /**
     * Like the head view, this only takes effect if it is set before startWork.
     */
    public DateListHelper setEmptyView(int emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public DateListHelper setDateHelperListener(DateHelperListener dateHelperListener) {
        this.dateHelperListener = dateHelperListener;
        return this;
    }

    public void setHomeIntentListener(HomeIntentListener homeIntentListener) {
        this.homeIntentListener = homeIntentListener;
    }

    public boolean isRefresh() {
        return isRefresh;
    }


    /**
     * Must run once before any update or click method, since they all use dateItems and
     * dateAdapter created here. A second call would replace the adapter and add another scroll
     * listener.
     */
    public void startWork() {
        dateItems = new ArrayList<>();
        dateAdapter = new DateAdapter(context, dateItems);//设置适配器
        dateAdapter.setHeadView(view);
        dateAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(dateAdapter);
        dateAdapter.setDateItemClickListener(this);
        dateAdapter.setGalleryListener(this);
        if (refreshLayout != null) refreshLayout.setOnRefreshListener(this);

        // Fires when the list nears its end. It does nothing while a request is pending or when
        // the last page came back empty; otherwise it shows the loading footer, then asks the host
        // for the next page.
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                if (!loading && loadBean.hasMore()) {//判断是否还有数据
                    dateAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (dateHelperListener != null) dateHelperListener.queryDate();
                }
            }
        };
        // Passes the scroll state to the adapter on each change.
        loadMoreListener.setListener(new LoadMoreListener.ScrollStatusListener() {
            @Override
            public void scrollStateChange(boolean isScrolling) {
                dateAdapter.setScrolling(isScrolling);
            }
        });
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Delegates to the scroll listener, so it works only after startWork.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    /**
     * Replaces rows and paging state wholesale with data the caller already has and hides the
     * footer. It leaves loading and isRefresh as they are.
     */
    public void switchCategory(List<DateItem> datas, PageLoadBean loadBean) {
        dateAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        this.loadBean = loadBean;
        dateItems.clear();
        dateItems.addAll(datas);
        recyclerView.removeAllViews();

        Log.d(TAG, "switchCategory: p---switch");
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * 点头像点击的事件
     *
     * @param position 点击的position
     */
    @Override
    public void showUserInfo(int position) {
        // Not logged in: opens login. Otherwise opens the profile of the row's author.
        if (!LoginHelper.isLogin()) {//先去登录
            LoginHelper.start(context);
        } else {//进入People
            PersonalActivity.showPeopleInfo(context, dateItems.get(position).getUserMDB().getUserId()); // people详情
        }
    }

    /**
     * 点击赞的事件
     *
     * @param position 点击的Position
     */
    @Override
    public void dateApprove(int position) {
        if (!LoginHelper.isLogin()) {//先去登录
            // Rebinds the row so its like control shows the unchanged state, then opens login.
            // With a head view, data position 3 is adapter item 4.
            dateAdapter.notifyItemChanged(position + (view == null ? 0 : 1));
            LoginHelper.start(context);
        } else {
            // Liking is allowed only while the status is "01" and the registration countdown is
            // above zero; either failure shows the same toast.
            String status = dateItems.get(position).getDateDetailMDB().getStatus();
            if (!status.equals("01")) {//判断状态，是否可以点赞
                ToastUtil.showShortToast("报名已截止，你已不能点赞");
                return;
            }
            if (dateItems.get(position).getRegisterCountdown() <= 0) {
                ToastUtil.showShortToast("报名已截止，你已不能点赞");
                return;
            }
            // Asks for the opposite of the row's current like state, so tapping an already liked
            // row requests an unlike. The list is not changed here; updateItemState applies the
            // result.
            DateLike dateLike = new DateLike(dateItems.get(position).getDateDetailMDB().getId(), SharedPreferenceUtil.getUserId());
            /*是否已经点赞*/
            boolean approve = dateItems.get(position).isDoLike();
            if (dateHelperListener != null) {
                dateHelperListener.approveAction(position, dateLike, !approve);
            }
        }
    }

    /**
     * 点击报名的事件
     *
     * @param position 点击的Position
     */
    @Override
    public void action(int position) {
        // The dialog is preset once to the paid-guarantee text. Each click loads this row's
        // guarantee amount, and show re-applies it to the views.
        if (dialogNotice == null) {
            dialogNotice = new DialogNotice(context);
            dialogNotice.setPaySide(DialogNotice.PROMPT_GUARANTEE);//默认显示保证金提示文字
        }
        dialogNotice.setMoney(dateItems.get(position).getDateDetailMDB().getGuaranteeAmt());
        dialogNotice.show();
    }

    /**
     * 点击详情的事件
     *
     * @param position 点击的position
     */
    @Override
    public void showDateDetail(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // Saved so activityResult knows which row to patch; opening another detail overwrites
            // it. The host starts the intent with this class's request code.
            intentPosition = position;
            Intent intent = new Intent(context, DateDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("dateId", dateItems.get(position).getDateDetailMDB().getId());
            if (homeIntentListener != null) homeIntentListener.intentListener(position);
            if (dateHelperListener != null)
                dateHelperListener.intentDetail(intent, INTENT_DETAIL_REQUEST_CODE);
        }
    }

    /**
     * 点击点赞列表的事件
     *
     * @param position 点击的position
     */
    @Override
    public void showApproveList(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // The date's id is passed as the comment id, with type "E".
            String commentId = dateItems.get(position).getDateDetailMDB().getId();
            ApproveListActivity.open(context, commentId, "E");
        }
    }

    /**
     * 点击地址去地图的事件
     *
     * @param position 点击的position
     */
    @Override
    public void locationIntent(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // Returns silently when the address is empty, the point is missing, or either
            // coordinate is exactly 0. X is read as longitude and Y as latitude, and MapActivity
            // takes latitude first.
            String address = dateItems.get(position).getDateDetailMDB().getAddress();
            if (TextUtils.isEmpty(address)) return;

            PointBean pointBean = dateItems.get(position).getDateDetailMDB().getAddressPoint();
            if (pointBean == null) return;
            if (pointBean.getX() == 0 || pointBean.getY() == 0) return;

            double longitude = pointBean.getX();
            double latitude = pointBean.getY();
            MapActivity.intentMap(context, latitude, longitude, address);
        }
    }

    /**
     * activity回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Only a detail-screen result with result code DATE_RESULT is applied, and only to a non-empty
        // list.
        if (dateItems == null) return;
        if (dateItems.size() <= 0) return;
        if (requestCode != INTENT_DETAIL_REQUEST_CODE) return;
        if (resultCode != DateDetailActivity.DATE_RESULT) return;
        /*更新详情页返回的评论和点赞*/
        int likeCount = dateItems.get(intentPosition).getDateDetailMDB().getLikeCount();
        boolean isDoLike = data.getBooleanExtra("isLike", dateItems.get(intentPosition).isDoLike());
        int likes = data.getIntExtra("likeCount", likeCount);
        int comments = data.getIntExtra("commentCount", dateItems.get(intentPosition).getDateDetailMDB().getCommentCount());
        ArrayList<String> likeHeads = data.getStringArrayListExtra("likeHeader");
        dateItems.get(intentPosition).setDateLikeUserHeads(likeHeads);
        dateItems.get(intentPosition).setDoLike(isDoLike);
        dateItems.get(intentPosition).getDateDetailMDB().setLikeCount(likes);
        dateItems.get(intentPosition).getDateDetailMDB().setCommentCount(comments);
        // Rebinds the patched row, shifted by one for a head view, and then passes the updated
        // item to the host.
        dateAdapter.notifyItemChanged(intentPosition + (view == null ? 0 : 1));
        if (dateHelperListener != null)
            dateHelperListener.updateItem(intentPosition, dateItems.get(intentPosition));
    }

    /**
     * image
     *
     * @param position 点击的Position
     * @param urls     点击的image
     */
    @Override
    public void imgClick(int position, ArrayList<Photo> urls) {
        // Not login gated; the photo viewer is opened from the host activity with the index and
        // photo list as received.
        ShowPhotoActivity.showImage(activity, position, urls);
    }

    @Override
    public void onRefresh() {
        /*如果正在加载，则会拦截掉这次刷新*/
        if (loading) {
            // A pending load-more takes priority: the spinner is stopped and this refresh is
            // dropped. refreshLayout is non-null here, because only a non-null layout gets this
            // listener.
            refreshLayout.setRefreshing(false);
        } else {
            if (dateHelperListener != null) {
                // Example: on page 5, a refresh saves 5 and requests page 1. Success leaves the
                // page at 2, and failure puts it back to 5. hasMore is reset so an earlier empty
                // page cannot block the refresh.
                pageBeforeRefresh = loadBean.getPage();
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;//开始请求
                loadBean.setHasMore(true);
                dateHelperListener.queryDate();//通知最上层次处理数据
            }
        }
    }

    /*延迟1秒，没有更多了*/
    private void showNoMore() {
        // Shows the no-more footer for 1000 ms, then hides it.
        dateAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dateAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }

    public void refresh() {
        // Rebinds every row without touching data or paging.
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * 更新列表数据
     *
     * @param dateItemList 列表数据
     * @param needClear    是否需要clear重新请求数据
     */
    public void updateDate(List<DateItem> dateItemList, boolean needClear) {
        // Any reply ends the pending request and stops the spinner before the rows are applied.
        loading = false;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);//先把下拉刷新夹子关了
        if (isRefresh || needClear) {//刷新或需要清空时先清掉原数据
            isRefresh = false;
            dateItems.clear();
        }
        // A null or empty page marks the end: the page is not advanced and only the no-more footer
        // flashes. Otherwise the page goes up by one and the rows are appended; for example, page
        // 1 returning ten rows leaves page 2.
        loadBean.setHasMore(dateItemList != null && dateItemList.size() > 0);
        if (loadBean.hasMore()) {//请求下来有请求数据
            loadBean.setPage(loadBean.getPage() + 1);
            dateItems.addAll(dateItemList);
            dateAdapter.notifyDataSetChanged();
            dateAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {//请求下来没有请求数据，就给个没有更多提示得了
            showNoMore();
        }
    }

    /**
     * 更新
     *
     * @param dateItemList 数据列表
     */
    public void updateDate(List<DateItem> dateItemList) {
        updateDate(dateItemList, false);
    }

    /**
     * 请求出错的处理
     */
    public void updateFail() {
        loading = false;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);//先把下拉刷新夹子关了
        // A failed refresh puts back the page saved in onRefresh, so load-more resumes where it
        // was. The rows already shown are kept.
        if (isRefresh) {//刷新
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }
        // The error footer appears only while more pages are expected.
        if (loadBean.hasMore()) {
            dateAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    /**
     * 更新赞的状态
     *
     * @param position 那条数据的position
     * @param isLike   isLike
     */
    public void updateItemState(int position, boolean isLike, List<String> likeHeads) {
        // Applies a new like state locally. The count moves by one from the row's current value in
        // the direction of isLike; for example, 7 with isLike true becomes 8.
        dateItems.get(position).setDoLike(isLike);
        int likeCount = dateItems.get(position).getDateDetailMDB().getLikeCount();
        if (isLike)
            likeCount++;
        else
            likeCount--;
        dateItems.get(position).setDateLikeUserHeads(likeHeads);
        dateItems.get(position).getDateDetailMDB().setLikeCount(likeCount);
        dateAdapter.notifyItemChanged(position + (view == null ? 0 : 1));
    }

    /**
     * 更新attention状态
     *
     * @param position 那条数据的position
     * @param isFollow isFollow
     */
    public void updateAttentionState(int position, boolean isFollow) {
        // isFollow carries the new attention state. The position is the data index, shifted by one
        // for the head view.
        dateItems.get(position).setDoAttention(isFollow);
        dateAdapter.notifyItemChanged(position + (view == null ? 0 : 1));
    }
}
