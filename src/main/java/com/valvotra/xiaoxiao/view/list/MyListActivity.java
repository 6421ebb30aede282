/*
 * Shows one paged list for a user, picked by the intent's type extra: the user's meetings, dynamic
 * posts, or visitors. onCreate reads the extras, sets the title, builds the matching query
 * parameter, then initView creates the matching list helper and requests the first page. Presenter
 * results come back through the update and fail callbacks, which pass them on to that helper. The
 * same PageLoadBean is handed to the helper and read by every query method, so each request sends
 * whatever page index that bean holds at call time.
 */
package com.valvotra.xiaoxiao.view.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.model.DateLike;
import com.valvotra.xiaoxiao.model.DynamicInfo;
import com.valvotra.xiaoxiao.model.DynamicLike;
import com.valvotra.xiaoxiao.model.DynamicResp;
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.model.PersonalDateQueryParam;
import com.valvotra.xiaoxiao.model.PersonalDynamicQueryParam;
import com.valvotra.xiaoxiao.model.PersonalUserQueryParam;
import com.valvotra.xiaoxiao.util.UserSession;
import com.valvotra.xiaoxiao.view.common.DateListHelper;
import com.valvotra.xiaoxiao.view.common.DynamicListHelper;
import com.valvotra.xiaoxiao.view.common.PageLoadBean;
import com.valvotra.xiaoxiao.view.common.PeopleListHelper;

import java.util.List;

public class MyListActivity extends ActionBarMvpActivity<MyListMvp,MyListPresenter> implements DateListHelper
		.DateHelperListener,DynamicListHelper.DynamicHelperListener,PeopleListHelper.PeopleLoadListener,MyListMvp{
	/**
	 * Values of the INTENT_TYPE extra, and the case labels of every switch on myListType below.
	 */
	public static final String list_type_date = "myDateList";
	public static final String list_type_dynamic = "myDynamicList";
	public static final String list_type_user = "myUserList";

	public static final String INTENT_TYPE = "intentType";
	public static final String INTENT_USER_ID = "userId";

	/**
	 * Lets lint hold the type argument of intentList to the three list constants.
	 */
	@StringDef({list_type_date,list_type_dynamic,list_type_user})
	@interface ListType{}

	/**
	 * Set only by doIntent; selects the title, the query parameter, the helper and result routing.
	 */
	private String myListType;

	/**
	 * Only the helper matching myListType is created in initView; the other two stay null.
	 */
	private DateListHelper dateListHelper;
	private DynamicListHelper dynamicListHelper;
	private PeopleListHelper peopleListHelper;

	/**
	 * Shared paging state: the helper gets this instance, and every query reads its page index
	 * from it.
	 */
	private PageLoadBean loadBean;

	/**
	 * Only the parameter matching myListType is built, by initQueryParam.
	 */
	private PersonalDateQueryParam dateQueryParam;
	private PersonalDynamicQueryParam dynamicQueryParam;
	private PersonalUserQueryParam peopleQueryParam;

	/**
	 * Starts as the session user, but doIntent replaces it with the extra whenever a type extra is
	 * present.
	 */
	private String userId = UserSession.getUserId();

	/**
	 * Chooses between the "my" and "his" titles for the meeting and dynamic lists.
	 */
	private boolean isMyId = false;

	/**
	 * Created here so it already exists when initQueryParam and the first query read its page
	 * index.
	 */
	public MyListActivity() {
		loadBean = new PageLoadBean();
	}

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		setCustomToolbar(null);
		// With no type extra there is no list to show, so the screen backs out.
		if (!doIntent()){
			onBackPressed();
		}else {
			switch (myListType){
				case list_type_date: setTitle(isMyId?"我的见面":"他的见面");break;
				case list_type_dynamic:setTitle(isMyId?"我的动态":"他的动态");break;
				case list_type_user:setTitle("访客列表");break;
				// An unknown type backs out and returns before initQueryParam and initView run.
				default:onBackPressed();return;
			}
			// Must run before initView, because initView sends the first query, and that query
			// writes into the parameter object built here.
			initQueryParam();
			initView();
		}
	}

	/**
	 * 处理intent  根据业务逻辑判断，是否id为当前用户
	 */
	private boolean doIntent(){
		Intent intent = getIntent();
		if(intent.hasExtra(INTENT_TYPE)){
			myListType = intent.getStringExtra(INTENT_TYPE);
			userId = intent.getStringExtra(INTENT_USER_ID);
			// The session id is the receiver of equals, so a missing userId extra just compares
			// unequal and gives the "his" titles.
			isMyId = UserSession.getUserId().equals(userId);
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 跳转到我的(他人)列表
	 * @param context 上下文
	 * @param type 列表类型
	 */
	public static void intentList(Context context,@ListType String type,String userId){
		// Both values travel as extras that doIntent reads back in the new activity.
		Intent intent = new Intent(context,MyListActivity.class);
		intent.putExtra(INTENT_TYPE,type);
		intent.putExtra(INTENT_USER_ID,userId);
		context.startActivity(intent);
	}

	/**
	 * 初始化View
	 */
	private void initView(){
		SwipeRefreshLayout swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.my_list_refresh);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycleView);
		assert recyclerView!=null;
		switch (myListType){
			case list_type_date:{
				// Each case sets up its helper with the shared empty layout and this activity as
				// listener, starts it, then asks for the first page.
				dateListHelper = new DateListHelper(this,swipeRefreshLayout,recyclerView,loadBean);
				dateListHelper.setEmptyView(R.layout.empty_layout);
				dateListHelper.setDateHelperListener(this);
				dateListHelper.startWork();
				queryDate();
				break;
			}
			case list_type_dynamic:{
				dynamicListHelper = new DynamicListHelper(this,swipeRefreshLayout,recyclerView,loadBean);
				dynamicListHelper.setHelperListener(this);
				dynamicListHelper.setEmptyView(R.layout.empty_layout);
				dynamicListHelper.startWork();
				queryDynamic();
				break;
			}
			case list_type_user:{
				peopleListHelper = new PeopleListHelper(this,swipeRefreshLayout,recyclerView,loadBean);
				peopleListHelper.setEmptyView(R.layout.empty_layout);
				peopleListHelper.setPeopleLoadListener(this);
				peopleListHelper.startWork();
				queryUserList();
				break;
			}
		}
	}

	/**
	 * 初始化查询条件
	 */
	private void initQueryParam(){
		switch (myListType){
			// Meeting queries also carry isSendDate "Y"; the page index set here is overwritten on
			// every queryDate call.
			case list_type_date: dateQueryParam = new PersonalDateQueryParam();dateQueryParam.setUserId
					(userId);dateQueryParam.setIsSendDate("Y");dateQueryParam.setPageIndex(String.valueOf
					(loadBean.getPageIndex()));break;
			case list_type_dynamic: dynamicQueryParam = new PersonalDynamicQueryParam();dynamicQueryParam.setUserId
					(userId);dynamicQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));break;
			case list_type_user: peopleQueryParam = new PersonalUserQueryParam();peopleQueryParam.setUserId(userId);
			peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_my_list);
	}

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * Loading callbacks do nothing, so the presenter shows no progress UI through this view.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public MyListPresenter initPresenter() {
		return new MyListPresenter();
	}

	/**
	 * 查询个人的见面列表
	 */
	@Override
	public void queryDate() {
		// Reads the page index again on each call, so paging done through loadBean reaches the
		// next request, and always asks for every date status.
		dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		dateQueryParam.setDateStatus("ALL");
		presenter.queryDateList(dateQueryParam);
	}

	/**
	 * 见面点赞
	 * @param position 点赞的位置
	 * @param dateLike 点赞
	 */
	@Override
	public void approveAction(int position, DateLike dateLike,boolean isNeedView) {
		// The position goes to the presenter so that its answer can update that row through
		// approveUpdate.
		presenter.approveDate(position, dateLike,isNeedView);
	}

	/**
	 * 关注用户
	 *
	 * @param position 位置
	 * @param userId   关注用户的Id
	 * @param isAdd   是否关注
	 */
	@Override
	public void attentionUser(int position, String userId, boolean isAdd) {
		presenter.attentionUser(position, userId, isAdd);
	}

	@Override
	public void queryDynamic() {
		dynamicQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		presenter.queryDynamicList(dynamicQueryParam);
	}

	@Override
	public void approveAction(int position, DynamicLike like,boolean isNeedView) {
		presenter.approveDynamic(position, like,isNeedView);
	}

	@Override
	public void intentDetail(Intent intent, int RequestCode) {
		// Detail screens are opened for result; their answers come back through onActivityResult
		// below.
		startActivityForResult(intent,RequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the meeting and dynamic helpers get activity results; the visitor list ignores
		// them.
		switch (myListType){
			case list_type_date: dateListHelper.activityResult(requestCode, resultCode, data);break;
			case list_type_dynamic: dynamicListHelper.activityResult(requestCode, resultCode, data);break;
		}
	}

	/**
	 * Remove and item-update callbacks are left empty for this screen.
	 */
	@Override
	public void removeItem(int position) {

	}

	@Override
	public void updateItem(int position, DynamicInfo info) {

	}

	@Override
	public void updateItem(int position, DateItem date) {

	}

	@Override
	public void updateDateList(List<DateItem> dateItems) {
		// Success and failure of each load go straight to the helper for the current list type.
		dateListHelper.updateDate(dateItems);
	}

	@Override
	public void updateDateListFail() {
		dateListHelper.updateFail();
	}

	/**
	 * 更新我的动态数据
	 *
	 * @param dynamicResp 响应对象
	 */
	@Override
	public void updateNearDynamic(DynamicResp dynamicResp) {
		// Only the dynamic list inside the response is used.
		dynamicListHelper.updateDate(dynamicResp.getDynamicList());
	}

	@Override
	public void updateDynamicFail() {
		dynamicListHelper.updateFail();
	}

	/**
	 * 更新用户集合
	 *
	 * @param peopleList 用户集合
	 */
	@Override
	public void updateUserList(PeopleList peopleList) {
		peopleListHelper.updateList(peopleList.getUserListInfo());
	}

	@Override
	public void updateUserListFail() {
		peopleListHelper.updateFail();
	}

	/**
	 * 点赞操作后，该见面的状态更新
	 *
	 * @param pos         见面在列表中的位置
	 * @param isApprove   已点赞/取消点赞
	 * @param approveList 最新点赞集合
	 */
	@Override
	public void approveUpdate(int pos, boolean isApprove, List<String> approveList) {
		dateListHelper.updateItemState(pos, isApprove, approveList);
	}

	/**
	 * 点赞状态更新
	 * @param pos 位置
	 * @param isApprove 状态
	 */
	@Override
	public void likeChange(int pos, boolean isApprove, List<String> likeList) {
		dynamicListHelper.updateItemState(pos,isApprove,likeList);
	}

	/**
	 * 关注操作后，更新关注状态
	 *  @param pos         见面在列表中的位置
	 * @param isAttention 已关注/取消关注
	 */
	@Override
	public void attentionUpdate(int pos,boolean isAttention) {
		// Follow-state changes always go to the meeting helper, so they only apply to the meeting
		// list.
		dateListHelper.updateAttentionState(pos, isAttention);
	}

	/**
	 * 查询用户列表
	 */
	@Override
	public void queryUserList() {
		// Same paging rule as the other queries: the page index is refreshed from loadBean before
		// the presenter sends the request.
		peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		presenter.queryUserList(peopleQueryParam);
	}
}
