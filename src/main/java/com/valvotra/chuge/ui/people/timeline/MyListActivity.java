/*
 * Shows one paginated list for a given user: dates, dynamics, visitors, sounds or wishes. The type
 * extra of the launching intent picks which list. onCreate reads the intent, sets the title,
 * builds the matching query parameter and then wires only the matching list helper, so
 * initQueryParam must run before initView, whose first query reads that parameter. Every helper
 * shares one PageLoadBean, and each query method copies its current page index into the request
 * before asking TimelinePresenter to load. The presenter answers through the MyListMvp callbacks,
 * which pass results, failures and like, tread or attention changes to the active helper.
 */
package com.valvotra.chuge.ui.people.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.date.DateLike;
import com.valvotra.chuge.model.date.DateListResult;
import com.valvotra.chuge.model.date.PersonalDateQueryParam;
import com.valvotra.chuge.model.dynamic.DynamicInfo;
import com.valvotra.chuge.model.dynamic.DynamicLike;
import com.valvotra.chuge.model.dynamic.DynamicResp;
import com.valvotra.chuge.model.dynamic.PersonalDynamicQueryParam;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.PersonalUserQueryParam;
import com.valvotra.chuge.model.sound.SoundItem;
import com.valvotra.chuge.model.sound.SoundListResp;
import com.valvotra.chuge.model.wish.NearWishResp;
import com.valvotra.chuge.model.wish.UserWishReqBody;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.ui.PageLoadBean;
import com.valvotra.chuge.ui.date.DateListHelper;
import com.valvotra.chuge.ui.dynamic.DynamicListHelper;
import com.valvotra.chuge.ui.dynamic.send.PushDynamicActivity;
import com.valvotra.chuge.ui.people.PeopleListHelper;
import com.valvotra.chuge.ui.sound.SoundListHelper;
import com.valvotra.chuge.ui.sound.push.PushSoundActivity;
import com.valvotra.chuge.ui.sound.reward.RewardParams;
import com.valvotra.chuge.ui.wish.list.WishListHelper;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;

public class MyListActivity extends ActionBarMvpActivity<MyListMvp, TimelinePresenter> implements DateListHelper
		.DateHelperListener, DynamicListHelper
		.DynamicHelperListener, PeopleListHelper.PeopleLoadListener, MyListMvp, SoundListHelper
		.SoundHelperListener, WishListHelper.WishHelperListener{

	/**
	 * Only the helper matching myListType is created in initView; the other four stay null, which
	 * is why the lifecycle methods null-check the sound helper.
	 */
	private DateListHelper dateListHelper;
	private DynamicListHelper dynamicListHelper;
	private PeopleListHelper peopleListHelper;
	private WishListHelper wishListHelper;
	private SoundListHelper soundListHelper;
	/**
	 * Page state shared by the active helper and the query methods; it is created in the
	 * constructor so it exists before any helper receives it.
	 */
	private PageLoadBean loadBean;
	/**
	 * Request objects built by initQueryParam for the dynamic, date, visitor and wish lists; the
	 * sound list has none and passes userId and the page directly.
	 */
	private PersonalDynamicQueryParam dynamicQueryParam;
	private PersonalDateQueryParam dateQueryParam;
	private PersonalUserQueryParam peopleQueryParam;
	private UserWishReqBody userWishReqBody;
	// 意图要查询的类型
	private String myListType;
	/**
	 * Extra keys written by intentList and read by doIntent.
	 */
	public static final String INTENT_USER_ID="userId";
	public static final String INTENT_TYPE = "intentType";
	/**
	 * Values accepted for the type extra; onCreate goes back for any other value.
	 */
	public static final String list_type_dynamic = "myDynamicList";
	public static final String list_type_date = "myDateList";
	public static final String list_type_user = "myUserList";
	public static final String list_type_sound = "mySoundList";
	public static final String list_type_wish = "myWishList";
	/**
	 * Sound-list empty image, which updateSoundSuccess keeps visible only when the first sound
	 * page comes back empty.
	 */
	private ImageView iv_empty;
	/**
	 * Starts as the stored account id, but doIntent replaces it with the intent's user id extra,
	 * which is null when that extra is absent.
	 */
	private String userId=SharedPreferenceUtil.getUserId();
	/**
	 * True when the listed user is the signed-in account; it picks the title wording and decides
	 * whether the add button appears for dynamics and sounds.
	 */
	private boolean isMyId=false;
	/**
	 * Lint-checked set of list types accepted by intentList.
	 */
	@StringDef({list_type_date, list_type_dynamic, list_type_user,list_type_sound,list_type_wish})
	@interface ListType {
	}

	public MyListActivity() {
		loadBean = new PageLoadBean();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomToolbar(null);
		// doIntent fails only when the type extra is missing; the screen then goes back without
		// building any view.
		if (doIntent()) {
			switch (myListType) {
				case list_type_date:
					setTitle(isMyId?"我的约会":"他的约会");
					break;
				case list_type_dynamic:
					setTitle(isMyId?"我的动态":"他的动态");
					break;
				case list_type_user:
					setTitle("访客列表");
					break;
				case list_type_sound:
					setTitle(isMyId?"我的声音":"他的声音");
					break;
				case list_type_wish:
					setTitle(isMyId?"我的心愿":"他的心愿");
					break;
				// An unknown type returns before initQueryParam and initView, so no helper or
				// request object is created.
				default:
					onBackPressed();
					return;
			}
			// Order matters: initView fires the first query, which uses the parameter object built
			// here.
			initQueryParam();
			initView();
		} else {
			onBackPressed();
		}
	}
	/**
	 * Reads the type and user id from the launch intent and compares that id with the stored one.
	 * For example, a stored id equal to the extra sets isMyId, so the date list is titled as the
	 * user's own.
	 */
	private boolean doIntent() {
		Intent intent = getIntent();
		if (intent.hasExtra(INTENT_TYPE)) {
			myListType = intent.getStringExtra(INTENT_TYPE);
			userId=intent.getStringExtra(INTENT_USER_ID);
			isMyId=SharedPreferenceUtil.getUserId().equals(userId);
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Starts this screen for the given list type and user; the type should be one of the list_type
	 * constants, otherwise onCreate goes back.
	 */
	public static void intentList(Context context, @ListType String
			listtype,String userId) {
		Intent intent = new Intent(context, MyListActivity.class);
		intent.putExtra(INTENT_TYPE, listtype);
		intent.putExtra(INTENT_USER_ID,userId);
		context.startActivity(intent);
	}
	/**
	 * Finds the shared views and hides the empty image. It then builds the helper for myListType,
	 * attaches this activity as its listener, starts it and sends the first page query.
	 */
	private void initView() {
		iv_empty = (ImageView) findViewById(R.id.list_sound_empty);
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id
				.my_list_refresh);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_list_recycleView);
		ImageView addImageView= (ImageView) findViewById(R.id.my_list_add);
		iv_empty.setVisibility(View.GONE);
		assert recyclerView != null;
		switch (myListType) {
			case list_type_date:
				dateListHelper = new DateListHelper(this, refreshLayout, recyclerView, loadBean);
				dateListHelper.setEmptyView(R.layout.empty_layout);
				dateListHelper.setDateHelperListener(this);
				dateListHelper.startWork();
				queryDate();
				break;
			case list_type_dynamic:
				dynamicListHelper = new DynamicListHelper(this, refreshLayout, recyclerView,
						loadBean);
				dynamicListHelper.setHelperListener(this);
				dynamicListHelper.setEmptyView(R.layout.empty_layout);
				dynamicListHelper.startWork();
				// Only the account owner gets the add button, which opens the dynamic publishing
				// screen.
				if (isMyId){
					addImageView.setVisibility(View.VISIBLE);
					addImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, PushDynamicActivity.class));
						}
					});
				}
				queryDynamic(null);
				break;
			case list_type_user:
				peopleListHelper = new PeopleListHelper(this, refreshLayout, recyclerView,
						loadBean);
				peopleListHelper.setEmptyView(R.layout.empty_layout);
				peopleListHelper.setPeopleLoadListener(this);
				peopleListHelper.startWork();
				queryUserList();
				break;
			// Sounds use iv_empty instead of an empty layout; it starts visible and
			// updateSoundSuccess decides whether it stays.
			case list_type_sound:
				iv_empty.setVisibility(View.VISIBLE);
				soundListHelper = new SoundListHelper(this, refreshLayout, recyclerView,
						loadBean);
				soundListHelper.setListener(this);
				soundListHelper.startWork();
				if (isMyId){
					addImageView.setVisibility(View.VISIBLE);
					addImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, PushSoundActivity.class));
						}
					});
				}
				querySound();
				break;
			case list_type_wish:
				wishListHelper = new WishListHelper(this, refreshLayout, recyclerView,
						loadBean);
				wishListHelper.setEmptyView(R.layout.empty_layout);
				wishListHelper.setListener(this);
				wishListHelper.startWork();
				queryWish(null);
				break;
		}
	}

	/**
	 * Builds the request object for the chosen type from userId and the current page index; the
	 * date request also sets isSendDate to Y. The sound case needs no object because querySound
	 * passes these values itself.
	 */
	private void initQueryParam() {
		switch (myListType) {
			case MyListActivity.list_type_dynamic:
				dynamicQueryParam = new PersonalDynamicQueryParam();
				dynamicQueryParam.setUserId(userId);
				dynamicQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
				break;
			case MyListActivity.list_type_date:
				dateQueryParam = new PersonalDateQueryParam();
				dateQueryParam.setUserId(userId);
				dateQueryParam.setIsSendDate("Y");
				dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
				break;
			case list_type_user:
				peopleQueryParam = new PersonalUserQueryParam();
				peopleQueryParam.setUserId(userId);
				peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
				break;
			case list_type_wish:
				userWishReqBody = new UserWishReqBody();
				userWishReqBody.setPageIndex(loadBean.getPageIndex());
				userWishReqBody.setUserId(userId);
				break;
			case list_type_sound:
				break;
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

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public TimelinePresenter initPresenter() {
		return new TimelinePresenter();
	}

	/**
	 * Copies the page index from loadBean on every call, so the same object serves the first load
	 * and later pages, and always asks for every date status.
	 */
	@Override
	public void queryDate() {
		dateQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		dateQueryParam.setDateStatus("ALL");
		presenter.loadPersonalDateList(dateQueryParam);
	}

	@Override
	public void approveAction(int position, DateLike dateLike, boolean addApprove) {
			presenter.updateDateLike(position, dateLike, addApprove);
	}

	@Override
	public void attentionUser(int position, String accountId, boolean addAttention) {
		presenter.updateAttention(position, accountId, addAttention);
	}

	@Override
	public void queryDynamic(String code) {
		dynamicQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		presenter.loadUserDynamic(dynamicQueryParam);
	}

	@Override
	public void approveAction(int position, DynamicLike dynamicLike, boolean addApprove) {
		presenter.setDynamicLike(position, dynamicLike, addApprove);
	}

	private int soundPlayPosition;

	/**
	 * When page 1 is requested again, it stops playback through the helper before loading.
	 */
	@Override
	public void querySound() {
		if (loadBean.getPageIndex() == 1) {
			if (null != soundListHelper) {
				soundListHelper.onStopPlay();
			}
		}
		presenter.loadNearSounds(userId, String.valueOf(loadBean.getPageIndex()));
	}

	/**
	 * Remembers the row so putSoundListenSuccess can update that row's listen count; a second play
	 * before the reply arrives overwrites the position.
	 */
	@Override
	public void soundPlay(int position, String soundId) {
		soundPlayPosition = position;
		presenter.recordSoundPlay(soundId);
	}

	@Override
	public void approveAction(int position, String approveContent, boolean addApprove) {
		presenter.approveSound(position, approveContent, addApprove);

	}

	@Override
	public void treadAction(int position, String tread, boolean addTread) {
		presenter.treadSound(position, tread, addTread);
	}

	@Override
	public void updateItem(int position, SoundItem item) {

	}

	@Override
	public void removeItem(int position) {

	}

	/**
	 * Copies the current page index into the wish request, which already carries userId from
	 * initQueryParam.
	 */
	@Override
	public void queryWish(String userID) {
		userWishReqBody.setPageIndex(loadBean.getPageIndex());
		presenter.loadUserWish(userWishReqBody);
	}

	@Override
	public void intentDetail(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);

	}

	@Override
	public void rewardClick(RewardParams rewardParams) {

	}

	@Override
	public void updateItem(int position, DynamicInfo info) {

	}

	@Override
	public void updateItem(int position, DateItem dateItem) {

	}

	//约会列表获取成功
	@Override
	public void updateDateList(DateListResult result) {
		dateListHelper.updateDate(result.getDateList());
	}

	@Override
	public void updateDateListFail() {
		dateListHelper.updateFail();
	}

	//最新的附近动态
	@Override
	public void updateNearDynamic(DynamicResp resp) {
		dynamicListHelper.updateData(resp.getDynamicList());

	}

	@Override
	public void updateDynamicFail() {
		dynamicListHelper.updateFail();

	}
	//用户列表获取成功
	@Override
	public void updateUserList(PeopleList list) {
		peopleListHelper.updateList(list.getUserListInfo());

	}

	@Override
	public void updateUserListFail() {
		peopleListHelper.updateFail();

	}

	//约会点赞成功
	@Override
	public void approveUpdate(int position, boolean addApprove, List<String> approvedList) {
		dateListHelper.updateItemState(position, addApprove, approvedList);
	}

	//动态点赞成功
	@Override
	public void likeChange(int position, boolean addApprove, List<String> likedList) {
		dynamicListHelper.updateItemState(position, addApprove, likedList);
	}

	/**
	 * Passes null instead of the returned keyword list, so only the position and the add flag
	 * reach the sound helper.
	 */
	@Override
	public void approveSoundChange(int position, boolean addApprove, List<ApproveKW> approveKW) {
		soundListHelper.updateItemState(position, addApprove, null);
	}

	@Override
	public void treadSoundChange(int position, boolean addTread, List<ApproveKW> treadKW) {
		soundListHelper.updateItemTread(position, addTread, null);
	}

	/**
	 * Shows the empty image only when page 1 is empty: page 1 with 0 sounds shows it, while page 2
	 * with 0 sounds hides it.
	 */
	@Override
	public void updateSoundSuccess(SoundListResp soundListResp) {
		if (loadBean.getPageIndex() == 1 && soundListResp.getAudioList().size() <= 0) {
			iv_empty.setVisibility(View.VISIBLE);
		} else {
			iv_empty.setVisibility(View.GONE);
		}
		soundListHelper.updateData(soundListResp.getAudioList(), false);
	}

	@Override
	public void updateSoundFail() {
		soundListHelper.updateFail();
	}

	/**
	 * Uses the position saved by soundPlay, because this callback receives no position.
	 */
	@Override
	public void putSoundListenSuccess() {

		soundListHelper.updateSoundListenCount(soundPlayPosition);

	}

	//关注用户成功
	@Override
	public void attentionUpdate(int position, boolean addAttention) {
		// Attention changes are passed on to the date helper.
		dateListHelper.updateAttentionState(position, addAttention);
	}

	/**
	 * Copies the current page index and loads the visitor list for userId.
	 */
	@Override
	public void queryUserList() {
		peopleQueryParam.setPageIndex(String.valueOf(loadBean.getPageIndex()));
		presenter.loadVisitorList(peopleQueryParam);

	}
	@Override
	public void updateWishSuccess(NearWishResp nearWishResp) {
		wishListHelper.updateData(nearWishResp.getWishInfos());

	}
	@Override
	public void pairSuccess(int position) {

	}

	@Override
	public void updateWishFail() {
		wishListHelper.updateFail();
	}

	/**
	 * The sound helper exists only for the sound list, hence the null checks here and in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (null != soundListHelper)
			soundListHelper.onResume();
	}

	/**
	 * Stops playback as well as pausing the sound helper when the screen pauses.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (null != soundListHelper) {
			soundListHelper.onPause();
			soundListHelper.onStopPlay();
		}
	}

	/**
	 * Passes results of screens started through intentDetail to the active helper; the visitor and
	 * wish lists get no such forwarding.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (myListType) {
			case list_type_date:
				dateListHelper.activityResult(requestCode, resultCode, data);
				break;
			case list_type_dynamic:
				dynamicListHelper.activityResult(requestCode, resultCode, data);
				break;
			case list_type_sound:
				soundListHelper.activityResult(requestCode, resultCode, data);
				break;
		}
	}
}
