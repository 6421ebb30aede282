/*
 * Shows the paged list of users who gave a reward to one target, either TYPE_AUDIO or TYPE_FACE,
 * using an MVP pair. The activity reads the target id and type from its Intent, builds a
 * RewardListHelper over the swipe-refresh layout and recycler view, and asks the presenter for the
 * current page. The helper calls back queryUserList for refresh and load-more, and the presenter
 * answers through getRewardListSuccess or getRewardListFail, which pass the items or the failure
 * back to the helper. open() starts the screen with both extras that processIntent requires.
 */
package com.valvotra.chuge.ui.sound.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.sound.RewardListResp;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;

public class RewardListActivity extends ActionBarMvpActivity<RewardListMvp, RewardListPresenter>
        implements RewardListHelper.PeopleLoadListener, RewardListMvp {

    public static final String ID = "targetId";
    public static final String TYPE = "targetType";

    public static final String TYPE_AUDIO = "TYPE_AUDIO";
    public static final String TYPE_FACE = "TYPE_FACE";

    public @interface Type {}

    private String targetId;
    private @Type String type;
    private PageLoadBean loadBean;
    private RewardListHelper rewardListHelper;

    public static void open(@NonNull Context context, @NonNull String targetId,@Type String type) {
        final Intent intent = new Intent(context, RewardListActivity.class);
        intent.putExtra(ID, targetId);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present; otherwise the screen closes at once, before initView runs,
        // so loadBean and rewardListHelper stay null.
        if (processIntent()) {
            initView();
            // loadBean only exists after initView, so this first request must follow it and asks
            // for the PageLoadBean's starting page index.
            presenter.loadRewardList(targetId,type,loadBean.getPageIndex());
        } else {
            onBackPressed();
        }
    }

    private boolean processIntent() {
        boolean result = false;
        final Intent intent = getIntent();
        // hasExtra only checks the key, so getStringExtra can still yield null if a null value was
        // put under it.
        if (intent != null && intent.hasExtra(ID) && intent.hasExtra(TYPE)) {
            targetId = intent.getStringExtra(ID);
            type = intent.getStringExtra(TYPE);
            result = true;
        }
        return result;
    }

    @Override
    public RewardListPresenter initPresenter() {
        return new RewardListPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_approve_list);
        setCustomToolbar(null);
        setTitle("全部打赏");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void initView() {
        SwipeRefreshLayout approveRefresh = (SwipeRefreshLayout) findViewById(R.id.activity_approve_list_swiperefreshlayout);
        RecyclerView approveRecyclerview = (RecyclerView) findViewById(R.id.activity_approve_list_recyclerview);
        loadBean = new PageLoadBean();
        rewardListHelper = new RewardListHelper(this, approveRefresh, approveRecyclerview,loadBean);
        rewardListHelper.setEmptyView(R.layout.empty_layout);
        rewardListHelper.setPeopleLoadListener(this);
        rewardListHelper.startWork();
    }

    @Override
    public void queryUserList() {
        // The helper has already moved loadBean to page 1 for a refresh, or left it at the next
        // page for load-more, so the same call serves both.
        presenter.loadRewardList(targetId,type,loadBean.getPageIndex());
    }

    @Override
    public void getRewardListSuccess(RewardListResp response) {
        rewardListHelper.updateList(response.getGiveTipsUsers());
        // Runs after updateList, so the adapter is redrawn a second time with the sender flag
        // applied.
        rewardListHelper.setIsSendUser(response.isSendUser());
    }

    @Override
    public void getRewardListFail() {
        rewardListHelper.updateFail();
    }
    
}
