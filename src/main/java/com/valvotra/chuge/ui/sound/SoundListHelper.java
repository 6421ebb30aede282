/*
 * Drives a two-column grid of sound items: it owns the list behind SoundAdapter, pages data in
 * through SoundHelperListener.querySound, and plays one item at a time with SoundPlayUtil.
 * startWork must run before any data, refresh or click call, since it creates the list, the
 * adapter and the scroll listener. Swipe refresh and scrolling to the bottom both set loading and
 * ask the listener for data; the host answers with updateData or updateFail, which clear loading
 * again. Row clicks arrive through SoundAdapter.ClickListener, are gated by login and are passed
 * to the listener; the results come back through updateItemState, updateItemTread,
 * updateRewardStatus and activityResult, which patch the item at a remembered position.
 */
package com.valvotra.chuge.ui.sound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.model.sound.SoundItem;
import com.valvotra.chuge.ui.GridLoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.effect.PhotoItemDecoration;
import com.valvotra.chuge.ui.sound.detail.SoundDetailActivity2;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.SoundPlayUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SoundListHelper implements SwipeRefreshLayout.OnRefreshListener, SoundAdapter.ClickListener {
    /**
     * Request code sent with the detail intent; activityResult acts only on results that carry it.
     */
    private static final int request_detail_code = 8195;
    /**
     * Shared by all instances; here it only delays the no-more footer task.
     */
    private static Handler handler = new Handler();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Set when a refresh or page load is requested and cleared by updateData or updateFail; it
     * blocks a second request while one is pending.
     */
    private boolean loading = false;
    /**
     * Marks the pending request as a refresh, so updateData replaces the list instead of
     * appending, and updateFail restores the saved page.
     */
    private boolean isRefresh = false;
    /**
     * Saved by onRefresh so a failed refresh can return to it; for example, on page 4 a refresh
     * sets page 1, and a failure puts back 4.
     */
    private int pageBeforeRefresh;
    /**
     * Shared paging state: the page to request next and whether more pages are expected.
     */
    private PageLoadBean loadBean;
    private GridLoadMoreListener loadMoreListener;
    private SoundAdapter soundAdapter;
    private Context context;
    private Activity activity;
    private List<SoundItem> sounds;
    private GridLayoutManager layoutManager;
    /**
     * Handed to the adapter in startWork, so setEmptyView only has an effect when it is called
     * before startWork.
     */
    private Integer emptyView;
    private SoundHelperListener listener;
    /**
     * Row whose detail screen mainClick opened last; activityResult edits or removes this row.
     */
    private int intentDetailPosition;
    /**
     * 是否不允许加载更多
     */
    private boolean noLoadListener = false;
    private SoundPlayUtil soundPlayUtil;
    /**
     * -1 until the first play, after a refresh and after the playing item is removed; the play
     * callbacks skip an index that is not in sounds.
     */
    private int currentPlayPosition = -1;
    /**
     * Last play state reported by the player callbacks; it decides whether a tap on the current
     * item stops or plays it.
     */
    private boolean isPlay = false;
    /**
     * Row of the last accepted rewardClick; updateRewardStatus applies the tip to this row.
     */
    private int rewardPosition;
    /**
     * Mirrors each player event onto the current item so its row redraws; all four callbacks
     * return early when no valid item is current.
     */
    SoundPlayUtil.PlayListener playListener = new SoundPlayUtil.PlayListener() {
        @Override
        public void playing(boolean isPlay) {
            SoundListHelper.this.isPlay = isPlay;
            if (currentPlayPosition < 0 || currentPlayPosition >= sounds.size()) return;
            sounds.get(currentPlayPosition).setSoundIsPlay(SoundListHelper.this.isPlay);
            soundAdapter.notifyItemChanged(currentPlayPosition);
            if (listener != null) {
                // Only the playing callback reports to the host, with the row index and audio id.
                listener.soundPlay(currentPlayPosition, sounds.get(currentPlayPosition).getAudioMDB().getId());
            }
        }

        @Override
        public void stopPlay(boolean isStop) {
            SoundListHelper.this.isPlay = isStop;
            if (currentPlayPosition < 0 || currentPlayPosition >= sounds.size()) return;
            sounds.get(currentPlayPosition).setSoundIsPlay(SoundListHelper.this.isPlay);
            soundAdapter.notifyItemChanged(currentPlayPosition);
        }

        @Override
        public void playError(String errorString) {
            SoundListHelper.this.isPlay = false;
            if (currentPlayPosition < 0 || currentPlayPosition >= sounds.size()) return;
            sounds.get(currentPlayPosition).setSoundIsPlay(SoundListHelper.this.isPlay);
            soundAdapter.notifyItemChanged(currentPlayPosition);
        }

        @Override
        public void playOver(boolean isPlay) {
            SoundListHelper.this.isPlay = isPlay;
            if (currentPlayPosition < 0 || currentPlayPosition >= sounds.size()) return;
            sounds.get(currentPlayPosition).setSoundIsPlay(SoundListHelper.this.isPlay);
            soundAdapter.notifyItemChanged(currentPlayPosition);
        }
    };

    /**
     * Only stores references and builds the layout manager and player; nothing is attached to the
     * views until startWork.
     */
    public SoundListHelper(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, PageLoadBean loadBean) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.loadBean = loadBean;
        this.activity = activity;
        this.context = activity;
        // Two columns, matching the span count given to PhotoItemDecoration in startWork.
        layoutManager = new GridLayoutManager(activity, 2);
        soundPlayUtil = new SoundPlayUtil(context);
    }

    public void setListener(SoundHelperListener listener) {
        this.listener = listener;
    }

    public void setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
    }

    public void setNoLoadListener(boolean noLoadListener) {
        this.noLoadListener = noLoadListener;
    }

    public void startWork() {
        //设置播放监听
        soundPlayUtil.setPlayListener(playListener);
        //初始化recyclerView
        sounds = new ArrayList<>();
        // The adapter holds this same list object, so later edits to sounds followed by a notify
        // call show up without handing over a new list.
        soundAdapter = new SoundAdapter(context, sounds);
        soundAdapter.setEmptyView(emptyView);
        soundAdapter.setClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        // 11dp of spacing converted to pixels, for a grid of 2 columns.
        recyclerView.addItemDecoration(new PhotoItemDecoration(AppUtil.dip2px(context, 11.0F), 2));
        recyclerView.setAdapter(soundAdapter);

        // refreshLayout may be null; then only scrolling starts loads.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        loadMoreListener = new GridLoadMoreListener(layoutManager, null) {
            @Override
            public void onLoadMore() {
                // Loads the next page only when idle, when paging is allowed and when the last
                // response had items; the footer switches to loading before the host is asked.
                if (!loading && !noLoadListener && loadBean.hasMore()) {
                    soundAdapter.setHasMoreData(LoadState.LOAD_MORE, true);
                    loading = true;
                    if (listener != null) {
                        listener.querySound();
                    }
                }
            }

            @Override
            public void scrollStateChange(boolean isScrolling) {
                soundAdapter.setScrolling(isScrolling);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }


    public void setUserId() {
        if (soundAdapter != null) {
            soundAdapter.setMyUserId(SharedPreferenceUtil.getUserId());
        }
    }

    /**
     * Works only after startWork, because loadMoreListener is created there.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    @Override
    public void onRefresh() {
        // A page load already in progress wins: the spinner is dismissed and the refresh is
        // dropped.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // With no listener no query can be made, so the paging state is left untouched.
        if (listener != null) {
            pageBeforeRefresh = loadBean.getPage();
            loadBean.setPage(1);
            isRefresh = true;
            loading = true;
            // Reset so that a failed refresh shows the error footer and later scrolling can page
            // again, even if the old list had reached its end.
            loadBean.setHasMore(true);
            listener.querySound();
        }
    }

    /**
     * Shows the no-more footer, then posts a SoundListNoMoreTask built on this helper to run after
     * 1000 ms.
     */
    private void showNoMore() {
        soundAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(SoundListNoMoreTask.create(this), 1000);
    }

    /**
     * Package-visible hook that hides the no-more footer set by showNoMore.
     */
    final void clearNoMoreState() {
        soundAdapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
    }

    /**
     * Handles each successful response. A refresh, or useInitReQuesty, first stops playback and
     * clears the list. A null or empty page ends paging: hasMore becomes false, the footer says no
     * more and nothing is added. Otherwise the page is appended and the page number moves on; for
     * example, on page 2 a response of 20 items appends them and sets page 3.
     */
    public void updateData(List<SoundItem> data, boolean useInitReQuesty) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh || useInitReQuesty) {
            isRefresh = false;
            // Reset before onStopPlay, so any player callback from this point on skips the list
            // being cleared.
            currentPlayPosition = -1;
            onStopPlay();
            sounds.clear();
        }
        loadBean.setHasMore(data != null && data.size() > 0);
        if (!loadBean.hasMore()) {
            showNoMore();
        } else {
            loadBean.setPage(loadBean.getPage() + 1);
            sounds.addAll(data);
            soundAdapter.notifyDataSetChanged();
            soundAdapter.setHasMoreData(LoadState.LOAD_MORE, false);
        }
    }

    /**
     * Clears loading; a failed refresh restores the saved page, so the next scroll continues after
     * the old list, which was left in place. The error footer appears only while more pages are
     * expected.
     */
    public void updateFail() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }
        if (loadBean.hasMore()) {
            soundAdapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    /**
     * Append-or-refresh path in which isRefresh alone decides whether the list is replaced.
     */
    public void updateData(List<SoundItem> data) {
        updateData(data, false);
    }

    /**
     * Applies a like toggle locally: it sets the flag and moves the like count by one, e.g. 5
     * becomes 6 on like and 4 on unlike. Positions past the end are ignored, and ruleIds is not
     * read.
     */
    public void updateItemState(int position, boolean isApprove, List<String> ruleIds) {
        if (position <= sounds.size() - 1) {
            sounds.get(position).setDoLike(isApprove);
            int likeCount = sounds.get(position).getAudioMDB().getLikeCount();
            if (isApprove) {
                likeCount++;
            } else {
                likeCount--;
            }
            sounds.get(position).getAudioMDB().setLikeCount(likeCount);
            soundAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Same pattern as updateItemState, applied to the dislike flag and the dislike count.
     */
    public void updateItemTread(int position, boolean isTread, List<String> ruleIds) {
        if (position <= sounds.size() - 1) {
            sounds.get(position).setDoDislike(isTread);
            int treadCount = sounds.get(position).getAudioMDB().getDislikeCount();
            if (isTread) {
                treadCount++;
            } else {
                treadCount--;
            }
            sounds.get(position).getAudioMDB().setDislikeCount(treadCount);
            soundAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Stops only when the last callback reported playing, so calling it while idle does nothing.
     */
    public void onStopPlay() {
        if (isPlay) {
            soundPlayUtil.stop();
        }
    }

    /**
     * Proximity listening follows the host's resume and pause.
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
     * Logged-out users are sent to login; otherwise the row is remembered for activityResult, and
     * the host starts the detail screen with the audio id and request_detail_code.
     */
    @Override
    public void mainClick(int position, String soundId) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.start(context);
        } else {
            intentDetailPosition = position;
            Intent intent=new Intent(context,SoundDetailActivity2.class);
            intent.putExtra("audioId",soundId);
            if (listener != null) {
                listener.intentDetail(intent, request_detail_code);
            }
        }
    }


    /**
     * Acts only on request_detail_code with a non-empty list. RESULT_CODE_DELETE removes the
     * remembered item. RESULT_CODE_UPDATE copies flags and counts from the extras, and each falls back
     * to the current value when its extra is missing. data must not be null for RESULT_CODE_UPDATE.
     * "rewardMoney" has no fallback, so a missing extra stores null.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (sounds != null && sounds.size() > 0) {
            //删除动态
            if (requestCode == request_detail_code && resultCode == SoundDetailActivity2.RESULT_CODE_DELETE) {
                // Keeps currentPlayPosition on the same item after the removal: deleting the
                // playing row stops playback, and deleting an earlier row shifts the index down,
                // e.g. playing 5 and deleting 2 gives 4.
                if (intentDetailPosition == currentPlayPosition) {
                    currentPlayPosition = -1;
                    onStopPlay();
                } else if (intentDetailPosition < currentPlayPosition) {
                    currentPlayPosition--;
                }
                sounds.remove(intentDetailPosition);
                soundAdapter.notifyItemRemoved(intentDetailPosition);
                if (listener != null) {
                    // The host receives the index that was just removed.
                    listener.removeItem(intentDetailPosition);
                }
            } else if (requestCode == request_detail_code && resultCode == SoundDetailActivity2.RESULT_CODE_UPDATE) {
                //更新数据
                int approveCount = sounds.get(intentDetailPosition).getAudioMDB().getLikeCount();
                int treadCount = sounds.get(intentDetailPosition).getAudioMDB().getDislikeCount();
                boolean isApprove = data.getBooleanExtra("islike", sounds.get(intentDetailPosition).isDoLike());
                boolean isTread = data.getBooleanExtra("isDisLike", sounds.get(intentDetailPosition).isDoDislike());
                boolean isReward = data.getBooleanExtra("isReward", sounds.get(intentDetailPosition).isDoTips());//是否打赏过
                //点赞数
                int netApproveCount = data.getIntExtra("likeCount", approveCount);

                //踩数
                int netTreadCount = data.getIntExtra("disLikeCount", treadCount);
                //评论数
                int commentCount = data.getIntExtra("commentCount", sounds.get(intentDetailPosition).getAudioMDB().getCommentCount());
                //打赏数
                int rewardCount = data.getIntExtra("rewardCount", sounds.get(intentDetailPosition).getAudioMDB().getTipsCount());

                //听数量
                int listenCount = data.getIntExtra("listenCount", sounds.get(intentDetailPosition).getAudioMDB().getListenCount());
                //打赏的钱
                BigDecimal rewardAmount = (BigDecimal) data.getSerializableExtra("rewardMoney");

                // Writes back every value read above; approveCount and treadCount serve only as
                // fallbacks.
                sounds.get(intentDetailPosition).setDoLike(isApprove);
                sounds.get(intentDetailPosition).setDoTips(isReward);
                sounds.get(intentDetailPosition).getAudioMDB().setLikeCount(netApproveCount);
                sounds.get(intentDetailPosition).getAudioMDB().setCommentCount(commentCount);
                sounds.get(intentDetailPosition).getAudioMDB().setListenCount(listenCount);
                sounds.get(intentDetailPosition).setTipsAmt(rewardAmount);
                sounds.get(intentDetailPosition).getAudioMDB().setTipsCount(rewardCount);
                sounds.get(intentDetailPosition).setDoDislike(isTread);
                sounds.get(intentDetailPosition).getAudioMDB().setDislikeCount(netTreadCount);
                soundAdapter.notifyItemChanged(intentDetailPosition);
                if (listener != null) {
                    listener.updateItem(intentDetailPosition, sounds.get(intentDetailPosition));
                }
            }
        }
    }

    /**
     * Tapping the current item stops or plays it depending on isPlay; tapping another item stops
     * the current one, marks it as not playing, then plays the new one. The full notify redraws
     * both rows.
     */
    @Override
    public void playSoundClick(int position) {
        //当点击position为当前播放position时，切换播放/暂停
        if (currentPlayPosition == position) {
            if (isPlay) {
                //修改动画,暂停
                soundPlayUtil.stop();
            } else {
                //开始动画,播放
                soundPlayUtil.play(sounds.get(currentPlayPosition).getAudioURL());
            }
        } else {
            //当有声音在播放时，先停止播放
            if (currentPlayPosition != -1) {
                // currentPlayPosition is -1 until the first play, so the first tap has nothing to
                // stop.
                soundPlayUtil.stop();
                sounds.get(currentPlayPosition).setSoundIsPlay(false);
            }
            currentPlayPosition = position;
            //初始化位置，开始动画
            soundPlayUtil.play(sounds.get(currentPlayPosition).getAudioURL());
        }
        soundAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one listen to the row; positions past the end are ignored.
     */
    public void updateSoundListenCount(int position) {
        if (position <= sounds.size() - 1) {
            int listenCount = sounds.get(position).getAudioMDB().getListenCount();
            listenCount++;
            sounds.get(position).getAudioMDB().setListenCount(listenCount);
            soundAdapter.notifyItemChanged(position);
        }
    }

    /**
     * When logged out, the tap redraws the row and opens login; otherwise the host receives the
     * inverted like flag as the requested new state.
     */
    @Override
    public void approveClick(int position) {
        if (!LoginHelper.isLogin()) {
            soundAdapter.notifyItemChanged(position);
            LoginHelper.start(context);
        } else {
            boolean isApprove = sounds.get(position).isDoLike();
            if (listener != null) {
                listener.approveAction(position, sounds.get(position).getAudioMDB().getId(), !isApprove);
            }
        }
    }

    /**
     * Marks the row saved by rewardClick as tipped, adds one to its tip count and stores the
     * amount.
     */
    public void updateRewardStatus(BigDecimal rewardAmount) {
        if (rewardPosition < sounds.size()) {
            sounds.get(rewardPosition).setDoTips(true);
            int rewardCount = sounds.get(rewardPosition).getAudioMDB().getTipsCount();
            rewardCount++;
            sounds.get(rewardPosition).getAudioMDB().setTipsCount(rewardCount);
            sounds.get(rewardPosition).setTipsAmt(rewardAmount);
        }
        soundAdapter.notifyItemChanged(rewardPosition);
    }

    /**
     * Blocks tipping one's own sound by comparing the stored user id with the item's author id as
     * text; otherwise it saves the row for updateRewardStatus and sends the host a RewardParams
     * built from the item.
     */
    @Override
    public void rewardClick(int position) {
        if (!LoginHelper.isLogin()) {
            soundAdapter.notifyItemChanged(position);
            LoginHelper.start(context);
        } else {
            String currentUserId = SharedPreferenceUtil.getUserId();
            //判断打赏作者是否为自己
            if (currentUserId.equals(String.valueOf(sounds.get(position).getUser().getUserId()))) {
                ToastUtil.showShortToast("自己不能给自己打赏");
            } else {
                rewardPosition = position;
                if (listener != null) {
                    listener.rewardClick(AudioBeanToRewardBean(sounds.get(position)));
                }
            }
        }
    }

    /**
     * Dislike counterpart of approveClick, passing the inverted dislike flag.
     */
    @Override
    public void treadClock(int position) {
        if (!LoginHelper.isLogin()) {
            soundAdapter.notifyItemChanged(position);
            LoginHelper.start(context);
        } else {
            boolean isTread = sounds.get(position).isDoDislike();
            if (listener != null) {
                listener.treadAction(position, sounds.get(position).getAudioMDB().getId(), !isTread);
            }
        }
    }

    /**
     * Fills RewardParams from the item's audio, user and tip fields; the amount is set only when
     * the item is already tipped.
     */
    private RewardParams AudioBeanToRewardBean(SoundItem item) {
        RewardParams bean = new RewardParams();
        bean.setTitle(item.getAudioMDB().getId());//声音id
        bean.setButtonText(item.getAudioMDB().getAddress());
        bean.setEnabled(item.isDoTips());//是否已经打赏
        if (item.isDoTips()) {
            bean.setAmount(item.getTipsAmt());//打赏金额
        }
        bean.setImageUrl(item.getUser().getGender());//用户性别
        bean.setTargetUrl(String.valueOf(item.getUser().getUserId()));//用户ID
        bean.setSubtitle(item.getUser().getNickName());
        bean.setDescription(item.getUserHeadPhoto());
        return bean;
    }

    /**
     * Callbacks through which the helper asks its host to load data, open screens and act on
     * likes, dislikes and tips; every call is skipped when no listener is set.
     */
    public interface SoundHelperListener {
        //查询数据
        void querySound();

        //打赏
        void rewardClick(RewardParams bean);

        //踩
        void treadAction(int position, String id, boolean isTread);

        //更新动态
        void updateItem(int position, SoundItem item);

        //点赞
        void approveAction(int position, String id, boolean isApprove);

        /**
         * The host starts the intent for a result; the result must be passed back through
         * activityResult for the row to update.
         */
        void intentDetail(Intent intent, int requestCode);

        /**
         * Called from the playing callback with the row index and the audio id.
         */
        void soundPlay(int soundPosition, String id);

        //删除动态
        void removeItem(int position);
    }
}
