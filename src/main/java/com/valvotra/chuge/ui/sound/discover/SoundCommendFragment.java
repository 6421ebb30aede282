/*
 * Shows the recommended-sound list, with a SoundListHelper that owns the refresh layout and the
 * list, calls back into querySound for data, and gets the presenter's answer through
 * updateSoundSuccess or updateSoundFail. querySound sends a request only during the first load,
 * after a gender filter is picked, or while the refresh spinner is showing. Every request resets
 * loadBean to page 1 and reuses nearSoundBody, whose only changing value is its gender. The first
 * load happens once the fragment is both resumed and visible, and playback is paused and stopped
 * whenever the fragment pauses or is hidden.
 */
package com.valvotra.chuge.ui.sound.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.sound.NearSoundBody;
import com.valvotra.chuge.model.sound.SoundItem;
import com.valvotra.chuge.model.sound.SoundListResp;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.sound.SoundListHelper;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 声音--推荐
 */
public class SoundCommendFragment extends BaseMvpFragment<SoundMvpView, SoundPresenter>
        implements SimpleFilterDialog.FilterItemClickListener, SoundListHelper.SoundHelperListener,
        SoundMvpView, RewardDialog.RewardListener {

    private static final String TAG = "SoundFragment";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SoundListHelper listHelper;
    /**
     * Paging state shared with listHelper; querySound forces it back to page 1 before every
     * request it sends.
     */
    private PageLoadBean loadBean;
    /**
     * Set by soundPlay and read when the play-count report succeeds, so if a second sound starts
     * before the first response arrives, the count goes to the later position.
     */
    private int soundPlayPosition;  //正在播放的音频position
    /**
     * Request body reused for every load; after initQuery only its gender is changed.
     */
    private NearSoundBody nearSoundBody;
    private ImageView iv_empty;
    /**
     * Created on first use in initFilterDialog and reused afterwards.
     */
    private SimpleFilterDialog filterDialog;
    /**
     * Cleared right after the first querySound call from onResume or setUserVisibleHint;
     * querySound also reads it, so that first call passes its guard.
     */
    private boolean firstLoad = true;   //首次进来
    /**
     * Starts true, so the first response reaches updateData with the flag set; updateSoundSuccess
     * clears it and CurrentFilter sets it again.
     */
    private boolean isFilterSort = true;    //是否筛选条件


    public static SoundCommendFragment newInstance() {
        return new SoundCommendFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public SoundPresenter initPresenter() {
        return new SoundPresenter();
    }

    /**
     * initQuery has to run before the helper is built, because the helper receives loadBean and
     * would otherwise get null.
     */
    private void initView(View view) {
        iv_empty = view.findViewById(R.id.discover_sound_empty);
        refreshLayout = view.findViewById(R.id.discover_sound_refresh);
        recyclerView = view.findViewById(R.id.discover_sound_recycleView);
        initQuery();
        listHelper = new SoundListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        listHelper.setEmptyView(R.layout.empty_layout);
        listHelper.setListener(this);
        listHelper.setNoLoadListener(true); //不加载
        listHelper.startWork();
    }

    private void initQuery() {
        loadBean = new PageLoadBean();
        nearSoundBody = new NearSoundBody();
        // Nothing in this class changes the page index after this, so every recommended load asks
        // for the first page.
        nearSoundBody.setPageIndex(1);
        nearSoundBody.setGender("A");  //全部
    }

    /**
     * 底部切换tab事件 跳转顶部刷新数据
     */
    public void bottomTabEvent() {
        // Acts only when this page is visible; a tap away from the top scrolls up, and a tap at
        // the top starts a refresh, so refreshing from further down takes two taps.
        if (getUserVisibleHint() && listHelper != null) {
            if (!listHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                // Turning the spinner on first makes refreshLayout.isRefreshing() true, which is
                // one of the conditions querySound accepts for sending a request.
                refreshLayout.setRefreshing(true);
                listHelper.onRefresh();
            }
        }
    }

    @Override
    public void updateSoundSuccess(SoundListResp soundListResp) {
        // A null or empty audio list shows the empty image and any item hides it; there is no page
        // check here, so each response decides it.
        if (soundListResp.getAudioList() != null && soundListResp.getAudioList().size() > 0) {
            iv_empty.setVisibility(View.GONE);
        } else {
            iv_empty.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "updateSoundSuccess: ");
        listHelper.updateData(soundListResp.getAudioList(), isFilterSort);
        // Cleared after use, so only the first response after the initial load or a filter change
        // passes true to updateData.
        isFilterSort = false;
    }

    @Override
    public void updateSoundFail() {
        listHelper.updateFail();
    }

    @Override
    public void approveSoundChange(int position, boolean isApvSound, List<ApproveKW> kwList) {
        //更新声音列表 点赞状态/点赞数
        listHelper.updateItemState(position, isApvSound, null);
    }

    @Override
    public void treadSoundChange(int position, boolean isDislikeSound, List<ApproveKW> kwList) {
        listHelper.updateItemTread(position, isDislikeSound, null);

    }

    @Override
    public void putSoundListenSuccess() {
        //更新声音列表 播放 + 1
        listHelper.updateSoundListenCount(soundPlayPosition);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void querySound() {
        // Without location permission the helper is told the load failed and nothing is requested.
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            listHelper.updateFail();
            return;
        }
        // Calls made when none of these three conditions holds return without a request.
        if (isFilterSort
                || refreshLayout.isRefreshing()
                || firstLoad) {
            // With the page forced to 1, playback is stopped before every request whenever
            // listHelper exists.
            loadBean.setPage(1);
            if (loadBean.getPage() == 1 && listHelper != null) {
                listHelper.onStopPlay();
            }
            presenter.loadCommendSounds(nearSoundBody);
        }
    }

    @Override
    public void soundPlay(int position, String soundId) {
        // Remembered for putSoundListenSuccess, which updates this row once the presenter has
        // recorded the play.
        soundPlayPosition = position;
        presenter.addPlayCount(soundId);
    }

    @Override
    public void approveAction(int position, String soundId, boolean isApvSound) {
        presenter.setSoundApprove(position, soundId, isApvSound);
    }

    @Override
    public void treadAction(int position, String soundId, boolean isDislikeSound) {
        presenter.setSoundTread(position, soundId, isDislikeSound);
    }


    @Override
    public void intentDetail(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listHelper.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeItem(int position) {

    }

    @Override
    public void updateItem(int position, SoundItem soundItem) {

    }

    private RewardDialog rewardDialog;

    private void initRewardDialog(RewardParams rewardDialogBean) {
        // The dialog is built once and reused; each click only swaps in new parameters before
        // showing it.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(getActivity(), "rewardSound");
            rewardDialog.setListener(this);
        }

        rewardDialog.setRewardDialogBean(rewardDialogBean);
        rewardDialog.show();
    }


    @Override
    public void rewardClick(RewardParams rewardDialogBean) {
        initRewardDialog(rewardDialogBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reward dialog left open across a pause is told to resume as well.
        if (rewardDialog != null) {
            if (rewardDialog.isShowing()) {
                rewardDialog.onResume();
            }
        }
        if (getUserVisibleHint()) {
            // querySound is called while firstLoad is still true, which is one of the conditions
            // its guard accepts.
            if (firstLoad) {
                querySound();  // 首次加载
                firstLoad = false;
            }
        }
        // Runs on every resume, not only the first, refreshing the helper's user id and resuming
        // it.
        if (listHelper != null) {
            listHelper.setUserId();
            listHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        // Playback is stopped before the superclass pause, so no sound keeps playing after the
        // fragment leaves the screen.
        if (listHelper != null) {
            listHelper.onPause();
            listHelper.onStopPlay();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page pauses and stops playback the same way onPause does; showing it resumes
        // the helper.
        if (!isVisibleToUser) {
            // 不可见
            if (listHelper != null) {
                listHelper.onPause();
                listHelper.onStopPlay();
            }
        } else {
            if (listHelper != null) {
                listHelper.onResume();
            }
        }
        // Covers the page becoming visible after it is already resumed, while onResume covers the
        // reverse order; firstLoad limits the first load to one of the two.
        if (isVisibleToUser && isResumed()) {
            if (firstLoad) {
                querySound();  // 首次加载
                firstLoad = false;
            }
        }
    }

    @Override
    public void rewardOver(BigDecimal left) {
        // Forwards the remaining balance reported by the reward dialog to the list helper.
        listHelper.updateRewardStatus(left);
    }

/***************************
*** 筛选 ***
***************************/

    /**
     * 显示筛选
     */
    public void filter() {
        // The dialog is passed the gender currently held in the request body.
        initFilterDialog(17, nearSoundBody.getGender(), "dynamicFilterFriend");
    }


    private void initFilterDialog(@SimpleFilterDialog.Type int type, String sex, @FilterSortCategory.Type String category) {
        // Built once with this fragment as its click listener, then reused.
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, sex, category);
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String sex) {
        // Only the gender changes; the request still asks for page 1.
        nearSoundBody.setGender(sex);
        if (!listHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }

        // Setting isFilterSort lets querySound pass its guard when no refresh is running, and
        // makes the next updateData call receive true.
        isFilterSort = true;
        querySound();
    }


}
