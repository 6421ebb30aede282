/*
 * Shows the latest nearby sounds with paging done on the client. The page-1 request carries no
 * ids, and the full id list from its response is stored; each later page sends the matching slice
 * of twenty of those ids. querySound builds each request by copying queryParam (location, gender,
 * sort type and page) into nearSoundBody through queryTOBody, and the presenter answers through
 * updateSoundSuccess or updateSoundFail. loadBean is shared with the SoundListHelper that owns the
 * list, and playback stops on pause, when the page is hidden, and before any page-1 load.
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
import com.valvotra.chuge.model.sound.SoundQueryParam;
import com.valvotra.chuge.ui.BaseMvpFragment;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.main.SimpleFilterDialog;
import com.valvotra.chuge.ui.sound.SoundListHelper;
import com.valvotra.chuge.ui.sound.reward.RewardDialog;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 声音--最新
 */
public class SoundFragment extends BaseMvpFragment<SoundMvpView, SoundPresenter>
        implements SimpleFilterDialog.FilterItemClickListener, SoundListHelper.SoundHelperListener,
        SoundMvpView, RewardDialog.RewardListener {


    private static final String TAG = "SoundFragment";
    /**
     * Argument key read in onCreate; newInstance is the only place in this class that sets it.
     */
    public static final String ISPUSH = "ISPUSH";
    /**
     * Slice size used by queryTOBody: page n takes ids from (n - 1) * 20 up to n * 20.
     */
    public static final int ONE_PAGE_SOUND = 20;//一页多少个声音


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SoundListHelper listHelper;
    /**
     * Page counter shared with listHelper; querySound reads it and CurrentFilter resets it to 1.
     */
    private PageLoadBean loadBean;
    /**
     * Filled from the page-1 response's audio ids and cleared before each page-1 request; later
     * pages are cut from it.
     */
    private List<String> nearSoundIds;  //声音id集合
    private int soundPlayPosition;  //正在播放的音频position
    private NearSoundBody nearSoundBody;
    /**
     * Source values for each request, copied into nearSoundBody by queryTOBody.
     */
    private SoundQueryParam queryParam;
    private ImageView iv_empty;
    private SimpleFilterDialog filterDialog;
    private boolean firstLoad = true;   //首次进来
    /**
     * Starts false here; only CurrentFilter sets it, and it is cleared once the next response has
     * been passed on.
     */
    private boolean isFilterSort = false;    //是否筛选条件
    /**
     * SoundSetFragment creates this fragment with the plain constructor, so on that path the flag
     * stays false.
     */
    private boolean isPushSound;    //是否推送声音


    public static SoundFragment newInstance(boolean isPushSound) {
        SoundFragment fragment = new SoundFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ISPUSH, isPushSound);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or without the key, isPushSound keeps its default of false.
        if (bundle != null && bundle.containsKey(ISPUSH)) {
            isPushSound = bundle.getBoolean(ISPUSH);
        }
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

    private void initView(View view) {
        iv_empty = view.findViewById(R.id.discover_sound_empty);
        refreshLayout = view.findViewById(R.id.discover_sound_refresh);
        recyclerView = view.findViewById(R.id.discover_sound_recycleView);
        // initQuery must run first, because the helper is given loadBean.
        initQuery();
        listHelper = new SoundListHelper(getActivity(), refreshLayout, recyclerView, loadBean);
        listHelper.setEmptyView(R.layout.empty_layout);
        listHelper.setListener(this);
        listHelper.startWork();
        // bottomTabEvent only acts when this page's visible hint is true, so on a hidden page this
        // push refresh does nothing.
        if (isPushSound) {
            bottomTabEvent();    //刷新数据
        }
    }

    private void initQuery() {
        nearSoundIds = new ArrayList<>();
        loadBean = new PageLoadBean();

        // The first two stored location strings go to SoundQueryParam; an array shorter than two
        // entries would throw here.
        String[] location = SharedPreferenceUtil.getLocationStrings();
        queryParam = new SoundQueryParam(location[0], location[1]);
        // Seeded from loadBean's current page; querySound writes it again before every request.
        queryParam.setPageIndex(String.valueOf(loadBean.getPage()));
        nearSoundBody = new NearSoundBody();
    }

    /**
     * 底部切换tab事件 跳转顶部刷新数据
     */
    public void bottomTabEvent() {
        if (getUserVisibleHint() && listHelper != null) {
            if (!listHelper.isAtTop()) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                refreshLayout.setRefreshing(true);
                listHelper.onRefresh();
            }
        }
    }

    @Override
    public void updateSoundSuccess(SoundListResp soundListResp) {
        // Only page-1 responses replace the id list; later responses leave it alone, so every page
        // slices the same first snapshot.
        if (loadBean.getPage() == 1) {
            nearSoundIds.clear();
            nearSoundIds.addAll(soundListResp.getAudioIds());
        }
        // The empty image appears only for an empty first page; an empty later page keeps it
        // hidden.
        if (loadBean.getPage() == 1
                && (soundListResp.getAudioList() == null || soundListResp.getAudioList().size() <= 0)) {
            iv_empty.setVisibility(View.VISIBLE);
        } else {
            iv_empty.setVisibility(View.GONE);
        }
        Log.d(TAG, "updateSoundSuccess: ");
        listHelper.updateData(soundListResp.getAudioList(), isFilterSort);
        // Cleared after use, so only the response that follows a filter change passes true to
        // updateData.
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
        if (!checkLocationPermission()) {
            ToastUtil.showShortToast("请开启定位！");
            listHelper.updateFail();
            return;
        }
        // Playback stops only before first-page loads.
        if (loadBean.getPage() == 1 && listHelper != null) {
            listHelper.onStopPlay();
        }

        // The page is stored as text in queryParam and parsed back in queryTOBody, so loadBean and
        // queryParam must stay in step.
        queryParam.setPageIndex(String.valueOf(loadBean.getPage()));
        // A false result means the page lies past the stored ids; queryTOBody has already updated
        // the helper, so no request is sent.
        if (queryTOBody(queryParam, nearSoundBody, nearSoundIds)) {
            presenter.loadNearSounds(nearSoundBody);
        }
    }

    @Override
    public void soundPlay(int position, String soundId) {
        soundPlayPosition = position;
        // Remembered for putSoundListenSuccess, which bumps this row's play count once the
        // presenter reports success.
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

    /**
     * 把查询参数填入请求体，并按页取出对应的声音id
     *
     * @return 当前页超出声音id范围时返回false
     */
    private boolean queryTOBody(SoundQueryParam query, NearSoundBody body, List<String> soundIDs) {
        // Parsing succeeds because querySound always writes String.valueOf of an int here.
        int page = Integer.parseInt(query.getPageIndex());

        body.setPageIndex(page);
        body.setGender(query.getGender());
        body.setSortType(query.getSortType());
        body.setLongitude(query.getLongitude());
        body.setLatitude(query.getLatitude());
        // Example with 45 stored ids: page 2 takes indices 20 to 40, page 3 takes 40 to 45 after
        // clamping, and page 4 starts at 60, past the end.
        if (page > 1) {
            int startIndex = (page - 1) * ONE_PAGE_SOUND;
            int endIndex = startIndex + ONE_PAGE_SOUND;
            //超过了索引
            if (startIndex >= soundIDs.size()) {
                listHelper.updateData(null);
                return false;
            }
            // Clamped so that subList never runs past the end; when endIndex equals the size the
            // clamp changes nothing.
            if (endIndex >= soundIDs.size()) {
                endIndex = soundIDs.size();
            }
            // subList returns a view backed by nearSoundIds rather than a copy.
            body.setAudioIds(soundIDs.subList(startIndex, endIndex));
        } else {
            // Page 1 empties the stored ids before attaching them, so the request carries no ids;
            // updateSoundSuccess then refills the list from the response.
            soundIDs.clear();
            body.setAudioIds(soundIDs);
        }
        return true;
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
            // firstLoad is cleared before querySound here, and this querySound never reads it, so
            // the order of these two lines does not matter.
            if (firstLoad) {
                firstLoad = false;
                querySound();    //加载声音数据
            }
        }
        if (listHelper != null) {
            listHelper.setUserId();
            listHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        if (listHelper != null) {
            listHelper.onPause();
            listHelper.onStopPlay();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // Covers the page becoming visible after it is already resumed; firstLoad keeps the first
        // load to either this path or onResume.
        if (isVisibleToUser && isResumed()) {
            if (firstLoad) {
                firstLoad = false;
                querySound();    //加载声音数据
            }
        }
    }

    @Override
    public void rewardOver(BigDecimal left) {
        listHelper.updateRewardStatus(left);
    }

    /***************************
     *** 筛选 ***
     ***************************/

    /**
     * 显示筛选
     */
    public void filter() {
        // Passes the gender last copied into nearSoundBody by queryTOBody, which lags queryParam
        // until a request has been built.
        initFilterDialog(17, nearSoundBody.getGender(), "dynamicFilterFriend");
    }


    private void initFilterDialog(@SimpleFilterDialog.Type int type, String sex, @FilterSortCategory.Type String category) {
        if (filterDialog == null) {
            filterDialog = new SimpleFilterDialog(getContext());
            filterDialog.setFilterItemClickListener(this);
        }
        filterDialog.show();
        filterDialog.setShowDate(type, sex, category);
    }

    @Override
    public void CurrentFilter(@SimpleFilterDialog.Type int type, String sex) {
        // The gender goes into queryParam and reaches the request only through queryTOBody.
        queryParam.setGender(sex);
        // Resetting to page 1 makes the next request clear the stored ids, stop playback and fetch
        // a new list.
        loadBean.setPage(1);
        if (!listHelper.isAtTop()) {
            recyclerView.smoothScrollToPosition(0);
        }

        isFilterSort = true;
        querySound();
    }


}
