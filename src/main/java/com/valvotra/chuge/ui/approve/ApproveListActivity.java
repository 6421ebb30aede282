/*
 * Screen listing every like for one item, started through open() with an id and a query type. It
 * reads the extras, builds the query parameters and an ApproveListHelper, then asks the presenter
 * for the first page. Presenter results come back through the success and fail callbacks and go to
 * the helper, which asks for further pages and refreshes through queryUserList. For type "A" with
 * a nonzero sender id, the helper is switched into a mode that limits the sender's avatar and
 * profile.
 */
package com.valvotra.chuge.ui.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.ApproveQueryType;
import com.valvotra.chuge.model.ApproveQueryParam;
import com.valvotra.chuge.model.people.ApproveUserInfo;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;

public class ApproveListActivity extends ActionBarMvpActivity<ApproveListActivityMvp, ApproveListPresenter>
    implements ApproveListActivityMvp, ApproveListHelper.PeopleLoadListener {
  /**
   * Intent extra keys; ID and TYPE are required, and the two reward keys are read only for type
   * "A".
   */
  public static final String ID = "id";
  public static final String TYPE = "type";
  public static final String IS_REWARD = "isReward";
  public static final String SEND_USER_ID = "sendUserId";
  private String id;
  private String type;
  private boolean isReward;
  /**
   * Holds the SEND_USER_ID extra; 0 means it was not supplied and reward mode stays off.
   */
  private int soundUserId;

  public static void open(@NonNull Context context, @NonNull String id, @NonNull @ApproveQueryType.Type String type) {
    Intent intent = new Intent(context, ApproveListActivity.class);
    intent.putExtra(ID, id);
    intent.putExtra(TYPE, type);
    context.startActivity(intent);
  }

  /**
   * Reward variant, used with type "A" so the reward extras are read.
   */
  public static void open(@NonNull Context context, @NonNull String id, @NonNull @ApproveQueryType.Type String type, boolean isReward,
                          int sendUserId) {
    Intent intent = new Intent(context, ApproveListActivity.class);
    intent.putExtra(ID, id);
    intent.putExtra(TYPE, type);
    intent.putExtra(IS_REWARD, isReward);
    intent.putExtra(SEND_USER_ID, sendUserId);
    context.startActivity(intent);
  }

  private PageLoadBean loadBean;
  private ApproveQueryParam queryParam;
  private ApproveListHelper approveListHelper;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent must be read before initView, which copies id and type into the query; when the
    // required extras are missing the screen closes without building views.
    boolean isSuccess = processIntent();
    if (isSuccess) {
      initView();
      // Issued after initView has created the helper, so the result callbacks find
      // approveListHelper set.
      presenter.loadApproveList(queryParam);
    } else {
      onBackPressed();
    }
  }

  private boolean processIntent() {
    boolean isSuccess = false;
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra(ID) && intent.hasExtra(TYPE)) {
      id = intent.getStringExtra(ID);
      type = intent.getStringExtra(TYPE);
      // Reward extras are read only for type "A" and only when IS_REWARD is present; a missing
      // sender id falls back to 0.
      if (type.equals("A") && intent.hasExtra(IS_REWARD)) {
        isReward = intent.getBooleanExtra(IS_REWARD, false);
        soundUserId = intent.getIntExtra(SEND_USER_ID, 0);
      }
      isSuccess = true;
    }
    return isSuccess;
  }

  private void initView() {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_approve_list_swiperefreshlayout);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_approve_list_recyclerview);
    // Shared with the helper, which advances its page index after each successful page; its
    // starting index becomes the first request's page.
    loadBean = new PageLoadBean();
    queryParam = new ApproveQueryParam();
    queryParam.setId(id);
    queryParam.setType(type);
    queryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
    approveListHelper = new ApproveListHelper(this, swipeRefreshLayout, recyclerView, loadBean);
    approveListHelper.setEmptyView(R.layout.empty_layout);
    approveListHelper.setPeopleLoadListener(this);
    // Reward mode needs a real sender id, so type "A" with sender id 0 shows a plain list.
    if (type.equals("A") && soundUserId != 0) {
      approveListHelper.setIsSoundApproveList(soundUserId, isReward);
    }
    // Must come after setEmptyView and setIsSoundApproveList, because startWork reads both while
    // building the adapter.
    approveListHelper.startWork();
  }

  @Override
  public ApproveListPresenter initPresenter() {
    return new ApproveListPresenter();
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.activity_approve_list);
    setCustomToolbar(null);
    setTitle("全部点赞");
  }

  @Override
  public void getFullApproveListSuccess(ApproveUserInfo approveUserInfo) {
    // Passes only the user list; the helper decides whether to append it or replace the list on
    // refresh.
    approveListHelper.updateList(approveUserInfo.getDynamicLikeUsers());
  }

  @Override
  public void getFullApproveListFail() {
    approveListHelper.updateFail();
  }

  @Override
  public Context getContext() {
    return context;
  }

  /**
   * Left empty; progress shows through the helper's swipe spinner and list footer instead.
   */
  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void queryUserList() {
    // The page index is re-read on each request because the helper advances it on success and
    // restores it when a refresh fails.
    queryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
    presenter.loadApproveList(queryParam);
  }
}
