/*
 * Drives the face board list: it sets up the RecyclerView, owns the backing list, tracks paging in
 * PageLoadBean and handles swipe refresh, turning adapter clicks into calls on a
 * FaceHelperListener. The owner calls setListener and setEmptyView, then startWork, and later
 * passes query results to updateData or updateFail. onRefresh resets the page to 1 and asks the
 * listener to query; a successful result then replaces the list, and a failed one restores the old
 * page. Detail, reward and like outcomes come back through activityResult, updateRewardStatus and
 * updateItemState, which patch the stored row and rebind it.
 */
package com.valvotra.chuge.ui.main.discover.faceset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.model.face.FaceBoardResp;
import com.valvotra.chuge.ui.GridLoadMoreListener;
import com.valvotra.chuge.ui.LoadState;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.effect.FaceBoardItemDecoration;
import com.valvotra.chuge.ui.effect.NoAlphaItemAnimator;
import com.valvotra.chuge.ui.people.face.details.FaceDetailActivity;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FaceBoardListHelper implements SwipeRefreshLayout.OnRefreshListener ,
        FaceBoardAdapter.ClickListener{

    /**
     * Callbacks the owner implements to do the network and navigation work that this helper
     * triggers.
     */
    public interface FaceHelperListener{
        void queryFaceBoard();
        void rewardClick(RewardParams rewardBean);
        void intentDetail(Intent intent,int requestCode);
        void approveAction(int position,String faceId,boolean approve);
    }
    /**
     * Request code passed to intentDetail; activityResult only applies results that carry this
     * code.
     */
    private static final int request_detail_code = 12291;

    private FaceBoardAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Context context;
    private GridLayoutManager layoutManager;
    private PageLoadBean loadBean;
    private GridLoadMoreListener loadMoreListener;
    private FaceHelperListener listener;
    private List<FaceBoardResp.FaceBillboardInfosBean> datas;
    /**
     * loading blocks a second refresh while a query is in flight; isRefresh marks that the next
     * result replaces the list instead of appending.
     */
    private boolean loading = false;
    private boolean isRefresh = false;
    /**
     * Page saved by onRefresh so that updateFail can put it back when the refresh fails.
     */
    private int pageBeforeRefresh;
    private static Handler handler = new Handler();
    private Integer emptyView;
    /**
     * Rows remembered at click time, so that results from the detail screen and the reward flow
     * are written back to the same entries.
     */
    private int intentDetailPosition;
    private int rewardPosition;
    private Activity activity;



    public FaceBoardListHelper(Activity activity, SwipeRefreshLayout refreshLayout, RecyclerView
            recyclerView, PageLoadBean loadBean) {

        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.loadBean = loadBean;
        this.activity = activity;
        this.context = activity;
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        // Every position takes the full span count of 2, so the two-column grid lays out one item
        // per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return layoutManager.getSpanCount();
            }
        });
    }

    public void setListener(FaceHelperListener listener) {
        this.listener = listener;
    }

    public void setEmptyView(Integer emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Must run before updateData, isAtTop or setUserId, because it creates the datas, adapter and
     * loadMoreListener those methods use; emptyView is read here, so setEmptyView has to be called
     * first.
     */
    public void startWork(){
        datas = new ArrayList<>();
        adapter = new FaceBoardAdapter(context, datas);
        adapter.setEmptyView(emptyView);
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.addItemDecoration(new FaceBoardItemDecoration(AppUtil.dip2px(context,11),2));
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null){
            refreshLayout.setOnRefreshListener(this);
        }
        loadMoreListener = new GridLoadMoreListener(layoutManager, null) {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void scrollStateChange(boolean scrolling) {
                adapter.setScrolling(scrolling);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

    }

    /**
     * Needs startWork to have run, since loadMoreListener is created there.
     */
    public boolean isAtTop() {
        return loadMoreListener.ismInAtTop();
    }

    public void setUserId(){
        if (adapter != null){
            // Has no effect before startWork, because the adapter does not exist yet.
            adapter.setMyUserId(SharedPreferenceUtil.getUserId());
        }
    }

    /**
     * Shows the no-more footer state, then clears it again one second later through the static
     * handler.
     */
    private void showNoMore() {
        adapter.setHasMoreData(LoadState.LOAD_NO_MORE, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setHasMoreData(LoadState.LOAD_NO_MORE, false);
            }
        }, 1000);
    }

    /**
     * isState forces the list to be replaced, as a refresh does. An empty or null page sets
     * hasData to false. The page counter only advances on a loadable result, so after a refresh
     * has set page 1, a successful result leaves page 2 for the next request.
     */
    public void updateData(List<FaceBoardResp.FaceBillboardInfosBean> data, boolean isState) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh || isState) {
            isRefresh = false;
            datas.clear();
        }

        loadBean.setHasData(data != null && data.size() > 0);
        if (loadBean.isLoadable()) {
            loadBean.setPage(loadBean.getPage() + 1);
            datas.addAll(data);
            adapter.notifyDataSetChanged();
            adapter.setHasMoreData(LoadState.LOAD_MORE, false);
        } else {
            showNoMore();
        }
    }

    /**
     * After a failed refresh the saved page comes back: for example, page 3 was set to 1 for the
     * query and is restored to 3 here, so paging continues from where it was. The error footer is
     * only shown while loadBean reports loadable.
     */
    public void updateFail(){
        loading = false;
        refreshLayout.setRefreshing(false);
        if (isRefresh) {
            loadBean.setPage(pageBeforeRefresh);
            isRefresh = false;
        }
        if (loadBean.isLoadable()) {
            adapter.setHasMoreData(LoadState.LOAD_ERROR, true);
        }
    }

    public void updateData(List<FaceBoardResp.FaceBillboardInfosBean> data){
        updateData(data,false);
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives during an active query only hides the spinner; without a listener
        // nothing changes.
        if (loading){
            refreshLayout.setRefreshing(false);
        }else {
            if (listener != null){
                pageBeforeRefresh = loadBean.getPage();
                loadBean.setPage(1);
                isRefresh = true;
                loading = true;
                // hasData is reset to true before the query, clearing any no-data flag left by an
                // earlier empty page.
                loadBean.setHasData(true);
                listener.queryFaceBoard();
            }
        }
    }

    public void activityResult(int requestCode, int resultCode, Intent intent){
        // Runs only when the list is non-empty and the result is for the detail request with the
        // update code. The boolean and int extras fall back to the row's current values, so a
        // missing extra leaves that field unchanged.
        if(datas != null && datas.size()>0){
            if (requestCode == request_detail_code && resultCode == FaceDetailActivity.RESULT_CODE_UPDATE){
                boolean tip = intent.getBooleanExtra("isReward",datas.get
                        (intentDetailPosition).isDoTips() );
                boolean approve = intent.getBooleanExtra("isLike",datas.get
                        (intentDetailPosition).isDoLike());
                int likeNum = intent.getIntExtra("likeCount",datas.get
                        (intentDetailPosition).getLikeCount());
                int tipsCount = intent.getIntExtra("rewardCount",datas.get
                        (intentDetailPosition).getTipsCount());
                BigDecimal tipAmt = (BigDecimal) intent.getSerializableExtra("rewardMoney");

                datas.get(intentDetailPosition).setDoTips(tip);
                datas.get(intentDetailPosition).setDoLike(approve);
                datas.get(intentDetailPosition).setLikeCount(likeNum);
                datas.get(intentDetailPosition).setTipsCount(tipsCount);
                datas.get(intentDetailPosition).setTipsAmt(tipAmt);
                adapter.notifyItemChanged(intentDetailPosition);
            }
        }

    }

    @Override
    public void mainClick(int position,String id) {
        if(! LoginHelper.isLogin()){
            LoginHelper.start(context);
        }else {
            // Saved so that activityResult can update this row. The intent carries the row's
            // detail id and ranking, and the listener starts it for a result.
            intentDetailPosition = position;
            Intent intent = new Intent(context,FaceDetailActivity.class);
            intent.putExtra("faceId",datas.get(position).getDetailId());
            intent.putExtra("topPosition",datas.get(position).getFaceRanking());

            if (listener != null){
                listener.intentDetail(intent,request_detail_code);
            }
        }
    }

    @Override
    public void rewardClick(int position) {

        if(! LoginHelper.isLogin()){
            // Before login, the row is rebound from its unchanged data and then the login flow
            // starts.
            adapter.notifyItemChanged(position);
            LoginHelper.start(context);
        }else {
            // Compares the stored user id with the row owner's id as strings; a user who tries to
            // reward their own entry gets a toast and no reward flow.
            boolean currentIsMy = SharedPreferenceUtil.getUserId().equals(String.valueOf(
                    datas.get(position).getUserMDB().getUserId()));
            if(currentIsMy){
                ToastUtil.showShortToast("自己不能给自己打赏");
            }else {
                // Remembered for updateRewardStatus, which applies the outcome to this row.
                rewardPosition = position;
                if (listener != null){
                    listener.rewardClick(AudioBeanToRewardBean(datas.get(position)));
                }
            }
        }
    }

    @Override
    public void approveClick(int position) {
        if(! LoginHelper.isLogin()){
            adapter.notifyItemChanged(position);
            LoginHelper.start(context);
        }else {
            boolean currentIsDoLike = datas.get(position).isDoLike();
            if (listener != null){
                // Requests the opposite of the row's current like state; the row only changes
                // later, when updateItemState is called with the outcome.
                listener.approveAction(position,datas.get(position).getDetailId(),!currentIsDoLike);
            }
        }
    }

    public void updateItemState(int position,boolean isLike,List<String> likeHeads){
        // Flips the like flag and moves the count by one: for example, 5 likes become 6 on like
        // and 4 on unlike. Positions past the end of the list are skipped.
        if(position <= datas.size() -1){
            //更新当前item的赞状态和赞数量
            datas.get(position).setDoLike(isLike);
            int likeCount = datas.get(position).getLikeCount();
            if(isLike){
                likeCount = likeCount +1;
            }else {
                likeCount = likeCount -1;
            }
            datas.get(position).setLikeCount(likeCount);
            adapter.notifyItemChanged(position);
        }
    }

    public void updateRewardStatus(BigDecimal tipAmt){
        // Marks the remembered row as tipped, adds one to its tip count and stores the new amount.
        if(rewardPosition < datas.size()){
            datas.get(rewardPosition).setDoTips(true);
            int tipsCount = datas.get(rewardPosition).getTipsCount() + 1;
            datas.get(rewardPosition).setTipsCount(tipsCount);
            datas.get(rewardPosition).setTipsAmt(tipAmt);
        }
        adapter.notifyItemChanged(rewardPosition);
    }

    //参数转化
    private RewardParams AudioBeanToRewardBean(FaceBoardResp.FaceBillboardInfosBean bean){
        // Fills the reward parameters from the row's id, city and poster details; enabled mirrors
        // the row's tipped flag, and the amount is only set when the row was already tipped.
        RewardParams rewardBean = new RewardParams();
        rewardBean.setTitle(bean.getDetailId());
        rewardBean.setButtonText(bean.getCity());
        //如果当前已经打过赏
        rewardBean.setEnabled(bean.isDoTips());
        if (bean.isDoTips()){
            rewardBean.setAmount((bean.getTipsAmt()));
        }
        rewardBean.setImageUrl(bean.getUserMDB().getGender());
        rewardBean.setTargetUrl(String.valueOf(bean.getUserMDB().getUserId()));
        rewardBean.setSubtitle(bean.getUserMDB().getNickName());
        rewardBean.setDescription(bean.getUserMDB().getHeadPhoto());
        return rewardBean;
    }



}
