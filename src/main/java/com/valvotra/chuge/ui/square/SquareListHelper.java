/*
 * Drives a paged, pull-to-refresh RecyclerView feed of square items that mix date, dynamic and
 * sound entries, and routes each row tap to login, a detail screen, a map, a like list, a photo
 * viewer or audio playback. Refresh and load-more set the loading flag and ask the host listener
 * to query; the host answers with updateDate or updateFail, which clear the flag, adjust paging
 * and redraw. Detail screens are handed to the host with a request code, and activityResult writes
 * the returned extras back into the item at intentPosition. setHeardView and setEmptyView must
 * come before startWork, which builds the items list and the adapter that every other list method
 * uses. When a header view is set, each item index is shifted by one to get its adapter position.
 */
package com.valvotra.chuge.ui.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.PointBean;
import com.valvotra.chuge.model.square.SquareItem;
import com.valvotra.chuge.ui.LoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.approve.ApproveListActivity;
import com.valvotra.chuge.ui.date.DialogNotice;
import com.valvotra.chuge.ui.date.detail.DateDetailActivity;
import com.valvotra.chuge.ui.date.discover.DateAdapter;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailActivity;
import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.features.MapActivity;
import com.valvotra.chuge.ui.features.ShowPhotoActivity;
import com.valvotra.chuge.ui.people.detail.PersonalActivity;
import com.valvotra.chuge.ui.sound.SoundItemClickListener;
import com.valvotra.chuge.ui.sound.detail.SoundDetailActivity2;
import com.valvotra.chuge.util.SoundPlayUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 广场列表帮助类
 */

public class SquareListHelper implements SwipeRefreshLayout.OnRefreshListener, DateAdapter.DateItemClickListener, DynamicClickListener, SoundItemClickListener, PhotoGalleryLayout.ImgClickListener {
    //精彩约详情请求码
    private static final int INTENT_DETAIL_REQUEST_CODE = 371;
    //动态、播客详情请求码
    private static final int request_detail_code = 8195;

    /**
     * Both fields hold the same object; activity is used only for the photo viewer, context for
     * everything else.
     */
    private Activity activity;
    private Context context;

    /**
     * Static, so one Handler is shared by every instance; it only schedules the delayed hiding of
     * the no-more footer.
     */
    private static Handler handler = new Handler();

    private SwipeRefreshLayout refreshLayout;       //刷新控件
    private RecyclerView recyclerView;              //recycleView控件
    private SquareAdapter adapter;                  //适配器
    private ArrayList<SquareItem> items;            //数据集

    private LoadMoreListener loadMoreListener;      //加载更多
    private LinearLayoutManager linearLayoutManager;
    private SquareHelperListener squareHelperListener;
    /**
     * Passed unchanged to the adapter in startWork; stays null when setEmptyView is never called.
     */
    private Integer emptyView;
    /**
     * When non-null, every adapter notify adds one to the item index, so item 3 is adapter row 4.
     */
    private View heardView;

    /**
     * Set by load-more and refresh before querying and cleared by updateDate and updateFail, so a
     * second request cannot start while one is pending.
     */
    private boolean loading = false;                //当前是否正在获取数据
    private boolean isRefresh = false;                //是否是刷新列表
    /**
     * Page number saved by onRefresh so that updateFail can put it back when the refresh request
     * fails.
     */
    private int pageBeforeRefresh;
    private PageLoadBean loadBean;                 //分页获取广场数据

    /**
     * Item index of the last row whose detail screen was opened; activityResult updates or removes
     * the item at this index.
     */
    private int intentPosition;                     //点击某一项进入详细跳转
    /**
     * Created on the first action tap and reused afterwards; only the amount changes per tap.
     */
    private DialogNotice dialogNotice = null;

    private SoundPlayUtil soundPlayUtil; // 播放工具类
    /**
     * Item index, not adapter position, of the sound row chosen for playback; -1 when none is
     * chosen.
     */
    private int currentPlayPosition = -1;
    /**
     * Mirrors the latest play state reported by the player callbacks; onStopPlay only stops the
     * player while this is true.
     */
    private boolean isPlay = false;


    /**
     * Converts currentPlayPosition to an adapter row, for example 2 becomes 3 when a header view
     * is set.
     */
    private int adapterPosition() {
        return currentPlayPosition + (heardView == null ? 0 : 1);
    }

    /**
     * Keeps currentPlayPosition on the same item after the item at index removed leaves the list.
     * With playback on item 5: removing 2 moves it to 4, removing 5 resets it to -1 and stops the
     * player, and removing 7 leaves it at 5.
     */
    private void shiftPlayPosition(int removed) {
        if (removed == currentPlayPosition) {
            currentPlayPosition = -1;
            onStopPlay();
        } else if (removed < currentPlayPosition) {
            currentPlayPosition--;
        }
    }

    /**
     * Each playback callback writes the play state onto the item at currentPlayPosition and
     * redraws only that row. A callback that arrives while currentPlayPosition is not an item
     * index (-1 after a refresh or after the playing item was removed) only records isPlay.
     */
    SoundPlayUtil.PlayListener playListener = new SoundPlayUtil.PlayListener() {
        @Override
        public void stopPlay(boolean play) {
            isPlay = play;
            if (currentPlayPosition < 0 || currentPlayPosition >= items.size()) return;
            items.get(currentPlayPosition).setSoundIsPlay(isPlay);
            adapter.notifyItemChanged(adapterPosition());
        }

        @Override
        public void playError(String error) {
            // Unlike the other callbacks, an error always clears the play flag regardless of any
            // argument.
            isPlay = false;
            if (currentPlayPosition < 0 || currentPlayPosition >= items.size()) return;
            items.get(currentPlayPosition).setSoundIsPlay(isPlay);
            adapter.notifyItemChanged(adapterPosition());
        }

        @Override
        public void playing(boolean play) {
            isPlay = play;
            if (currentPlayPosition < 0 || currentPlayPosition >= items.size()) return;
            items.get(currentPlayPosition).setSoundIsPlay(isPlay);
            adapter.notifyItemChanged(adapterPosition());
        }

        @Override
        public void playOver(boolean play) {
            isPlay = play;
            if (currentPlayPosition < 0 || currentPlayPosition >= items.size()) return;
            items.get(currentPlayPosition).setSoundIsPlay(isPlay);
            adapter.notifyItemChanged(adapterPosition());
        }

    };

    /**
     * 构造方法，初始化控件
     */
    public SquareListHelper(@NonNull Activity activity, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull PageLoadBean pageLoadBean) {
        // Only stores the views and paging state; no adapter or list exists until startWork runs.
        this.activity = activity;
        this.context = activity;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loadBean = pageLoadBean;
        //初始化线性线性布局管理器
        linearLayoutManager = new LinearLayoutManager(context);
        // Created here rather than in startWork, so onResume and onPause can reach the player
        // before the list is set up.
        soundPlayUtil = new SoundPlayUtil(context);
    }

    /**
     * The host listener does the actual querying, liking and activity launching; when it is null
     * those requests are silently dropped.
     */
    public void setSquareHelperListener(SquareHelperListener listener) {
        this.squareHelperListener = listener;
    }

    public void setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Read by startWork for the adapter and by every position offset afterwards, so it should be
     * set before startWork.
     */
    public void setHeardView(View heardView) {
        this.heardView = heardView;
    }

    /**
     * 开始工作
     */
    public void startWork() {
        // The listener is attached before any row can start playback, so every play state change
        // reaches the item rows.
        soundPlayUtil.setPlayListener(playListener);
        // A fresh list shared with the adapter; later code mutates this same list and then
        // notifies the adapter.
        items = new ArrayList<>();
        adapter = new SquareAdapter(context, items);
        adapter.setHeadView(heardView);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setDateItemClickListener(this);
        adapter.setDynamicClickListener(this);
        adapter.setSoundItemClickListener(this);
        adapter.setGalleryListener(this);
        // The refresh listener is attached only when a refresh layout was given.
        if (refreshLayout != null)
            refreshLayout.setOnRefreshListener(this);

        // 加载更多
        loadMoreListener = new LoadMoreListener(linearLayoutManager, null) {
            @Override
            public void onLoadMore() {
                //不在加载,并且还有更多数据
                if (!loading && loadBean.hasMore()) {
                    adapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (squareHelperListener != null)
                        squareHelperListener.queryDate();
                }
            }
        };

        //监听滑动状态变化
        loadMoreListener.setListener(scrolling -> adapter.setScrolling(scrolling));
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Delegates to the scroll listener, so it needs startWork to have run.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * 点击用户头像
     */
    @Override
    public void showUserInfo(int position) {
        // Every tap handler that opens another screen follows this pattern: a logged-out user is
        // sent to login instead.
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            PersonalActivity.showPeopleInfo(context, items.get(position).getPeopleInfo().getUserId());
        }
    }

    /**
     * 点赞精彩约
     */
    @Override
    public void dateApprove(int position) {
        if (!LoginHelper.isLogin()) {
            // Redraws the row from its unchanged item before sending a logged-out user to login.
            adapter.notifyItemChanged(position + (heardView == null ? 0 : 1));
            LoginHelper.start(context);
        } else {
            // Liking needs both the status to equal "01" and a positive register countdown;
            // failing either shows the same toast and sends no request.
            if (!items.get(position).getDateInfo().getStatus().equals("01")) {
                ToastUtil.showShortToast("报名已截止，你已不能点赞");
                return;
            }
            if (items.get(position).getRegisterCountdown() <= 0) {
                ToastUtil.showShortToast("报名已截止，你已不能点赞");
                return;
            }
            // Asks for the opposite of the current like state; the item is changed only later,
            // when the host calls updateItemState.
            boolean isDoApprove = items.get(position).isDoLike();
            if (squareHelperListener != null)
                squareHelperListener.approveAction("E", position, items.get(position).getDateInfo().getId(), !isDoApprove);
        }
    }

    /**
     * 报名跳转
     */
    @Override
    public void action(int position) {
        if (dialogNotice == null) {
            dialogNotice = new DialogNotice(context);
            // The pay side is set only once, when the dialog is first built.
            dialogNotice.setPaySide("GUARANTEE");
        }
        dialogNotice.setMoney(items.get(position).getDateInfo().getGuaranteeAmt());
        dialogNotice.show();
    }

    /**
     * 显示精彩约详情
     */
    @Override
    public void showDateDetail(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // Remembered so that activityResult can apply the detail screen's result to this item.
            intentPosition = position;  //设置点击的位置
            Intent intent = new Intent(context, DateDetailActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing detail activity in the task
            // instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("dateId", items.get(position).getDateInfo().getId());
            // The host receives the intent and request code; activityResult matches date results
            // on INTENT_DETAIL_REQUEST_CODE.
            if (squareHelperListener != null)
                squareHelperListener.intentDetail(intent, INTENT_DETAIL_REQUEST_CODE);
        }
    }

    /**
     * 点赞列表
     */
    @Override
    public void showApproveList(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            String id = items.get(position).getDateInfo().getId();
            ApproveListActivity.open(context, id, "E");
        }
    }

    /**
     * 跳转到地图
     */
    @Override
    public void locationIntent(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            String name = items.get(position).getDateInfo().getAddress();
            if (!TextUtils.isEmpty(name)) {
                PointBean pb = items.get(position).getDateInfo().getAddressPoint();
                // Opens the map only when the point exists and both coordinates are nonzero; a
                // point at (0, 30) is ignored. Y is passed before X.
                if (pb != null && pb.getX() != 0.0 && pb.getY() != 0.0) {
                    MapActivity.intentMap(context, pb.getY(), pb.getX(), name);
                }
            }
        }
    }

    /**
     * 图片展示
     */
    @Override
    public void imgClick(int position, ArrayList<Photo> infos) {
        // Position and photo list are passed straight to the photo viewer.
        ShowPhotoActivity.showImage(activity, position, infos);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored while the list is empty. Otherwise intentPosition must still point
        // at the item that was opened. The DATE_RESULT and the two RESULT_CODE_UPDATE branches read data
        // without a null check, so those results must carry an Intent.
        if (items != null && items.size() > 0) {
            // Date detail result: only DATE_RESULT changes anything, and other result codes are
            // ignored.
            if (requestCode == INTENT_DETAIL_REQUEST_CODE) {
                if (resultCode == DateDetailActivity.DATE_RESULT) {
                    int likeCount = items.get(intentPosition).getDateInfo().getLikeCount();
                    boolean isDoLk = items.get(intentPosition).isDoLike();
                    // Each extra falls back to the item's current value, so a result without
                    // likeCount keeps the count at, say, 12. The key here is isLike, while the
                    // dynamic and sound branches read islike.
                    boolean isLkt = data.getBooleanExtra("isLike", isDoLk);
                    int likeNum = data.getIntExtra("likeCount", likeCount);
                    int commentCount = data.getIntExtra("commentCount", items.get(intentPosition).getDateInfo().getCommentCount());
                    // This one has no fallback; an absent extra yields null, which is stored on
                    // the item.
                    ArrayList<String> photoData = data.getStringArrayListExtra("likeHeader");
                    //更新当前列表
                    items.get(intentPosition).setDoLikeUserPhotos(photoData);
                    items.get(intentPosition).setDoLike(isLkt);
                    items.get(intentPosition).getDateInfo().setLikeCount(likeNum);
                    items.get(intentPosition).getDateInfo().setCommentCount(commentCount);
                    adapter.notifyItemChanged(intentPosition + (heardView == null ? 0 : 1));

                    if (squareHelperListener != null)
                        squareHelperListener.updateItem(intentPosition, items.get(intentPosition));
                }
            } else if (requestCode == request_detail_code) {
                if (resultCode == DynamicDetailActivity.RESULT_CODE_DELETE) {
                    //删除动态
                    shiftPlayPosition(intentPosition);
                    items.remove(intentPosition);
                    // The adapter gets the header-shifted row, while the host listener receives
                    // the plain item index.
                    adapter.notifyItemRemoved(intentPosition + (heardView == null ? 0 : 1));
                    if (squareHelperListener != null)
                        squareHelperListener.removeItem(intentPosition);
                } else if (resultCode == DynamicDetailActivity.RESULT_CODE_UPDATE) {
                    int likeCount = items.get(intentPosition).getDynamicInfo().getLikeCount();
                    boolean isDoLk = items.get(intentPosition).isDoLike();
                    // Same fallback pattern as the date branch, reading the dynamic info's counts
                    // as defaults.
                    boolean isLkt = data.getBooleanExtra("islike", isDoLk);
                    int likeNum = data.getIntExtra("likeCount", likeCount);
                    int commentCount = data.getIntExtra("commentCount", items.get(intentPosition).getDynamicInfo().getCommentCount());
                    ArrayList<String> photoData = data.getStringArrayListExtra("likeHeader");
                    //更新当前列表
                    items.get(intentPosition).setDoLikeUserPhotos(photoData);
                    items.get(intentPosition).setDoLike(isLkt);
                    items.get(intentPosition).getDynamicInfo().setLikeCount(likeNum);
                    items.get(intentPosition).getDynamicInfo().setCommentCount(commentCount);
                    adapter.notifyItemChanged(intentPosition + (heardView == null ? 0 : 1));

                    if (squareHelperListener != null)
                        squareHelperListener.updateItem(intentPosition, items.get(intentPosition));
                } else if (resultCode == SoundDetailActivity2.RESULT_CODE_DELETE) {
                    //删除播客
                    shiftPlayPosition(intentPosition);
                    items.remove(intentPosition);
                    adapter.notifyItemRemoved(intentPosition + (heardView == null ? 0 : 1));
                    if (squareHelperListener != null)
                        squareHelperListener.removeItem(intentPosition);
                } else if (resultCode == SoundDetailActivity2.RESULT_CODE_UPDATE) {
                    int likeCount = items.get(intentPosition).getSoundInfo().getLikeCount();
                    int disLlikeCount = items.get(intentPosition).getSoundInfo().getDislikeCount();
                    boolean isDoLk = items.get(intentPosition).isDoLike();
                    boolean isDisLlt = items.get(intentPosition).isDoDislike();
                    boolean isRd = items.get(intentPosition).isDoTips();
                    // Like, dislike and reward flags each default to the item's current flag when
                    // the extra is absent.
                    boolean isLkt = data.getBooleanExtra("islike", isDoLk);
                    boolean isDisLikeT = data.getBooleanExtra("isDisLike", isDisLlt);
                    boolean isReward = data.getBooleanExtra("isReward", isRd);
                    int likeNum = data.getIntExtra("likeCount", likeCount);
                    int disLikeNum = data.getIntExtra("disLikeCount", disLlikeCount);
                    int commentCount = data.getIntExtra("commentCount", items.get(intentPosition).getSoundInfo().getCommentCount());
                    int rewardCount = data.getIntExtra("rewardCount", items.get(intentPosition).getSoundInfo().getTipsCount());
                    int listenCount = data.getIntExtra("listenCount", items.get(intentPosition).getSoundInfo().getListenCount());
                    // No fallback; when rewardMoney is absent the cast yields null and null is
                    // stored as the tips amount.
                    BigDecimal tipsAmt = (BigDecimal) data.getSerializableExtra("rewardMoney");
                    ArrayList<String> photoData = data.getStringArrayListExtra("soundLikeHeader");
                    //更新当前列表
                    items.get(intentPosition).setDoLikeUserPhotos(photoData);
                    items.get(intentPosition).setDoLike(isLkt);
                    items.get(intentPosition).setDoTips(isReward);
                    items.get(intentPosition).getSoundInfo().setLikeCount(likeNum);
                    items.get(intentPosition).getSoundInfo().setCommentCount(commentCount);
                    items.get(intentPosition).getSoundInfo().setListenCount(listenCount);
                    items.get(intentPosition).setTipsAmt(tipsAmt);
                    items.get(intentPosition).getSoundInfo().setTipsCount(rewardCount);
                    items.get(intentPosition).setDoDislike(isDisLikeT);
                    items.get(intentPosition).getSoundInfo().setDislikeCount(disLikeNum);
                    adapter.notifyItemChanged(intentPosition + (heardView == null ? 0 : 1));

                    if (squareHelperListener != null)
                        squareHelperListener.updateItem(intentPosition, items.get(intentPosition));
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a pending load is dropped and the spinner hidden, so paging state stays
        // consistent.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (squareHelperListener != null) {
            // Restarts paging at page 1 and resets hasMore so a list that had reached its end can
            // load again; the old page is kept for updateFail.
            pageBeforeRefresh = loadBean.getPage();
            loadBean.setPage(1);
            isRefresh = true;
            loading = true;
            loadBean.setHasMore(true);
            squareHelperListener.queryDate();
        }
    }

    private void showNoMore() {
        //显示没有更多
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        //延迟去除没有更多提示
        handler.postDelayed(() -> adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false), 1000);
    }

    /**
     * Rebinds every row without touching the data or paging.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新广场列表
     */
    public void updateDate(List<SquareItem> list, boolean refreshLbs) {
        // Ends any pending request and the spinner before applying the new page.
        loading = false;
        refreshLayout.setRefreshing(false);
        // A refresh, or a caller passing refreshLbs, starts over: playback index reset, player
        // stopped and old items cleared before appending.
        if (isRefresh || refreshLbs) {
            isRefresh = false;
            currentPlayPosition = -1;
            onStopPlay();
            items.clear();
        }
        // hasMore depends only on whether this page returned items; a null or empty page ends
        // paging and shows the no-more footer.
        loadBean.setHasMore(list != null && list.size() > 0);
        //还有更多数据
        if (loadBean.hasMore()) {
            // Example: page 1 returns 20 items, so the page becomes 2 and the items are appended
            // behind the existing ones.
            loadBean.setPage(loadBean.getPage() + 1);
            items.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    public void updateDate(List<SquareItem> list) {
        updateDate(list, false);
    }

    /**
     * Clears the pending request; after a failed refresh the saved page is restored, for example 4
     * again after onRefresh had set 1.
     */
    public void updateFail() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }
        // The error footer appears only while more pages are expected; onRefresh sets hasMore to
        // true, so a failed refresh always shows it.
        if (loadBean.hasMore()) adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
    }

    /**
     * 请求点赞更新状态
     */
    public void updateItemState(String type, int position, boolean isDoApp, List<String> photoPath) {
        // Applies a like the host has confirmed. The count is moved by one locally instead of
        // being reloaded: 7 becomes 8 on a like and 6 on an unlike.
        items.get(position).setDoLike(isDoApp);
        //设置赞的头像
        items.get(position).setDoLikeUserPhotos(photoPath);
        // Type codes follow SquareMvp: E for dates, D for dynamics, A for sounds; any other type
        // updates only the flag and photos.
        switch (type) {
            case "E":
                int likeNum = items.get(position).getDateInfo().getLikeCount();
                likeNum = isDoApp ? ++likeNum : --likeNum;
                items.get(position).getDateInfo().setLikeCount(likeNum);
                break;
            case "D":
                int likeNum1 = items.get(position).getDynamicInfo().getLikeCount();
                likeNum1 = isDoApp ? ++likeNum1 : --likeNum1;
                items.get(position).getDynamicInfo().setLikeCount(likeNum1);
                break;
            case "A":
                int likeNum2 = items.get(position).getSoundInfo().getLikeCount();
                likeNum2 = isDoApp ? ++likeNum2 : --likeNum2;
                items.get(position).getSoundInfo().setLikeCount(likeNum2);
                break;
        }
        //更新位置
        adapter.notifyItemChanged(position + (heardView == null ? 0 : 1));
    }

    /**
     * 更新关注
     */
    public void updateAttentionState(int position, boolean isAttention) {
        // Changes only the attention flag and redraws that row.
        items.get(position).setDoAttention(isAttention);
        adapter.notifyItemChanged(position + (heardView == null ? 0 : 1));
    }

    /**
     * ------------------------点击回调-------------------------
     **/

    /**
     * 点击个人头像
     */
    @Override
    public void dynamicUserClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            PersonalActivity.showPeopleInfo(context, items.get(position).getPeopleInfo().getUserId());
        }
    }

    /**
     * 点击动态进入详情
     */
    @Override
    public void dynamicItemClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // Remembered so the dynamic detail result can be applied to this item or remove it.
            intentPosition = position;
            Intent intent = new Intent(context, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", items.get(position).getDynamicInfo().getId());
            if (squareHelperListener != null)
                squareHelperListener.intentDetail(intent, request_detail_code);
        }
    }

    /**
     * 点击评论
     */
    @Override
    public void dynamicCommentClick() {

    }

    /**
     * 点击位置
     */
    @Override
    public void dynamicLocationClick(PointBean pb, String name) {
        // The point and name come from the row, not from items, so this works without a login
        // check or position.
        MapActivity.intentMap(context, pb.getY(), pb.getX(), name);
    }

    /**
     * 动态点赞
     */
    @Override
    public void dynamicApproveClick(int position) {
        if (!LoginHelper.isLogin()) {
            adapter.notifyItemChanged(position + (heardView == null ? 0 : 1));
            LoginHelper.start(context);
        } else {
            // Same flow as the date like: requests the opposite state and waits for
            // updateItemState.
            boolean isDoApprove = items.get(position).isDoLike();
            if (squareHelperListener != null)
                squareHelperListener.approveAction("D", position, items.get(position).getDynamicInfo().getId(), !isDoApprove);
        }
    }

    /**
     * 点赞列表头像
     */
    @Override
    public void dynamicApproveHeadClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // Opens the like list for this dynamic's id with type D.
            String id = items.get(position).getDynamicInfo().getId();
            ApproveListActivity.open(context, id, "D");
        }
    }

    /**
     * 点击播客头像
     */
    @Override
    public void soundHeaderClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            PersonalActivity.showPeopleInfo(context, items.get(position).getPeopleInfo().getUserId());
        }
    }

    /**
     * 点击播客item
     */
    @Override
    public void soundMainClick(int position, String soundId) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // The sound id comes from the callback argument rather than from the item.
            intentPosition = position;
            Intent intent = new Intent(context, SoundDetailActivity2.class);
            intent.putExtra("audioId", soundId);
            if (squareHelperListener != null)
                squareHelperListener.intentDetail(intent, request_detail_code);
        }
    }

    /**
     * Calling stop only while isPlay is true avoids stopping an idle player; the resulting
     * callback then clears the row's flag.
     */
    public void onStopPlay() {
        if (isPlay) {
            soundPlayUtil.stop();
        }
    }

    /**
     * Proximity listening follows the host lifecycle: started in onResume and stopped in onPause.
     */
    public void onResume() {
        if (soundPlayUtil != null) {
            soundPlayUtil.startProximityListening();
        }
    }

    public void onPause() {
        if (soundPlayUtil != null) {
            soundPlayUtil.stopProximityListening();
        }
    }

    /**
     * 点击播放音频按钮
     */
    @Override
    public void soundPlaySoundClick(int position) {
        // Tapping the selected row toggles it. Tapping another row stops the old one, clears its
        // flag and plays the new one; with item 2 playing, tapping 5 stops 2 and starts 5.
        if (currentPlayPosition == position) {
            if (isPlay) {
                soundPlayUtil.stop();
            } else {
                soundPlayUtil.play(items.get(currentPlayPosition).getSoundUrl());
            }
        } else {
            // -1 means nothing was selected, so there is no old row to stop.
            if (currentPlayPosition != -1) {
                soundPlayUtil.stop();
                items.get(currentPlayPosition).setSoundIsPlay(false);
            }
            currentPlayPosition = position;
            // The new row's play flag is not set here; it arrives through the playing callback.
            soundPlayUtil.play(items.get(currentPlayPosition).getSoundUrl());
        }
        // Rebinds every row because up to two rows changed state.
        adapter.notifyDataSetChanged();
    }

    /**
     * 播客点赞
     */
    @Override
    public void soundApproveClick(int position) {
        // Same flow as the other like handlers, with type A and the sound's id.
        if (!LoginHelper.isLogin()) {
            adapter.notifyItemChanged(position + (heardView == null ? 0 : 1));
            LoginHelper.start(context);
        } else {
            boolean isDoApprove = items.get(position).isDoLike();
            if (squareHelperListener != null)
                squareHelperListener.approveAction("A", position, items.get(position).getSoundInfo().getId(), !isDoApprove);
        }
    }

    /**
     * 播客打赏
     */
    @Override
    public void soundRewardClick(int position) {

    }

    /**
     * 播客踩一下
     */
    @Override
    public void soundTreadClock(int position) {

    }

    /**
     * 点赞列表头像
     */
    @Override
    public void soundApproveHeadClick(int position) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            // Opens the like list for this sound's id with type A.
            String id = items.get(position).getSoundInfo().getId();
            ApproveListActivity.open(context, id, "A");
        }
    }

    /**
     * 回调接口
     */
    public interface SquareHelperListener {
        /**
         * 点赞
         *
         * @param type            精彩约 动态 播客三个类型
         * @param position        列表中的位置
         * @param id              每一项的id
         * @param isDoApprove     是否点赞
         */
        void approveAction(String type, int position, String id, boolean isDoApprove);

        /**
         * 更新关注状态
         */
        void attentionUser(int position, String attentionUserId, boolean isAtt);

        /**
         * 查询广场列表
         */
        void queryDate();

        /**
         * 点击每一项
         */
        void intentDetail(Intent intent, int requestCode);

        /**
         * 更新广场列表
         */
        void updateItem(int position, SquareItem item);

        /**
         * 删除广场列表
         */
        void removeItem(int position);
    }
}
