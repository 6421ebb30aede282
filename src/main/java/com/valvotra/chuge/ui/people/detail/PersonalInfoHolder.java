/*
 * Looks up every widget of a personal-profile screen from one root view and then fills them from a
 * UserInfo, serving both the signed-in user's own page and other users' pages. The constructor
 * resolves all views and hides the main layout. setOwnerVisibility then reveals it and shows or
 * hides whole sections by comparing the stored user id with the profile's id. bindUserInfo writes
 * the content. Call setOwnerVisibility before bindUserInfo, because the sound and wish-card
 * sections are only filled when View.isShown reports them visible, and that depends on the
 * visibility set earlier and on the views being attached to a window.
 */
package com.valvotra.chuge.ui.people.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.people.UserInfo;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.ImageLoader2;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;
import com.valvotra.chuge.widget.DrawCenterTextView;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.HobbiesLayout;
import com.valvotra.chuge.widget.IconPrompt;
import com.valvotra.chuge.widget.LinearImages;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 *data holder of me and other ui
 */
public class PersonalInfoHolder {
	//钱包，好友圈，联系人
	public DrawCenterTextView walletView, friendRoundView, contactsView;
	//外层主界面布局
	public LinearLayout mainLayout;
	//我的相关界面布局
	public LinearLayout mineLayout, walletLayout, line1Layout, line5Layout, line6Layout, line8Layout;
	//背景图
	public SimpleDraweeView backgroundHead;
	//读取用户相册
	public LinearImages photoImages;
	//访问记录与动态
	public LinearImages visitorsImages, dynamicImages;
	//访问记录提示，动态提示，声音提示，心愿卡提示
	public TextView visitorsNoneText, dynamicNoneText, soundNoneText, wishNoneText;
	//认证标识
	public ImageView certifyIcon;
	//编辑资料按钮
	public TextView editText;
	//用户头像
	public RoundImageView headerImage;
	//基本信息
	public TextView nicknameText, userIdText, distanceTimeText, faceScoreText,
			authenticateText,unauthenticateText;
	/**
	 * Draws the profile's personal credit rating in a style chosen from the gender value; both are
	 * passed straight from UserInfo.
	 */
	public GenderRatingBar userRatingBar;
	//用户标签，地址
	public HobbiesLayout hobbiesLayout;
	public TextView addressText;
	/**
	 * Receives a gender index from GenderUtil and an age computed from the birth date.
	 */
	public SexAgeView sexAgeView;

	//资料完成度
	public ProgressBar progressBar;
	//左上方的相册布局
	public LinearLayout photoLayout;
	//顶部中央的头像
	public ImageView headerIcon;
	/**
	 * Each payment-certification icon shows either a grey or a coloured image, depending on
	 * whether that certification flag in UserInfo is "1".
	 */
	public ImageView alipayIcon, wechatIcon;
	//提示文字
	public TextView dataText;
	//访问，心愿卡，声音，约会，动态，认证，信用承诺书布局
	public LinearLayout visitorsLayout, wishLayout, soundLayout, dateLayout,
			dynamicLayout, authenticateLayout, line3Layout, creditLayout;
	//访问，心愿卡，声音，约会，动态提示
	public IconPrompt visitorsPrompt, wishPrompt,
			soundPrompt, datePrompt, dynamicPrompt;
	//约会，签名，学校，职业
	public TextView dateText, signatureText, schoolText, professionText,
			signaturePromptText, schoolPromptText, professionPromptText, hobbyPromptText,
			registerDateText;

	//关系与备注
	public TextView relationshipText, remarkText;

	/**
	 * Resolves every field from rootView by id and casts it to its widget type. An id that is
	 * absent from the inflated layout yields null, which surfaces only later when the field is
	 * used.
	 */
	public PersonalInfoHolder(View rootView){
		//初始化图标
		contactsView = (DrawCenterTextView)rootView.findViewById(R.id.personal_tv_contacts);
		friendRoundView = (DrawCenterTextView)rootView.findViewById(R.id.personal_tv_friend_round);
		walletView = (DrawCenterTextView)rootView.findViewById(R.id.personal_tv_wallet);
		//设置部分和相册
		line5Layout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_line5);
		mineLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_mine);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_main);
		backgroundHead = (SimpleDraweeView) rootView.findViewById(R.id.personal_info_background_head);
		photoImages = (LinearImages) rootView.findViewById(R.id.personal_info_li_photo);
		visitorsImages = (LinearImages) rootView.findViewById(R.id.personal_info_li_visitors);
		visitorsNoneText = (TextView) rootView.findViewById(R.id.personal_info_tv_visitors_none);
		dynamicImages = (LinearImages) rootView.findViewById(R.id.personal_info_li_dynamic);
		dynamicNoneText = (TextView) rootView.findViewById(R.id.personal_info_tv_dynamic_none);
		soundNoneText = (TextView) rootView.findViewById(R.id.personal_info_tv_sound_none);
		wishNoneText = (TextView) rootView.findViewById(R.id.personal_info_tv_wish_none);
		certifyIcon = (ImageView) rootView.findViewById(R.id.personal_info_iv_certify);
		editText = (TextView) rootView.findViewById(R.id.personal_info_tv_edit);
		headerImage = (RoundImageView) rootView.findViewById(R.id.personal_info_riv_header);
		nicknameText = (TextView) rootView.findViewById(R.id.personal_info_tv_nickname);
		userIdText = (TextView) rootView.findViewById(R.id.personal_info_tv_user_id);
		sexAgeView = (SexAgeView) rootView.findViewById(R.id.personal_info_sav_info);
		distanceTimeText = (TextView) rootView.findViewById(R.id.personal_info_tv_distance_time);
		faceScoreText = (TextView) rootView.findViewById(R.id.personal_info_tv_face_score);
		userRatingBar = (GenderRatingBar) rootView.findViewById(R.id.personal_info_user_rate);
		addressText = (TextView) rootView.findViewById(R.id.personal_info_user_address);
		authenticateText = (TextView) rootView.findViewById(R.id.personal_info_tv_authenticate);
		unauthenticateText = (TextView) rootView.findViewById(R.id.personal_info_tv_unauthenticate);
		certifyIcon = (ImageView) rootView.findViewById(R.id.personal_info_iv_certify);
		alipayIcon = (ImageView) rootView.findViewById(R.id.personal_info_iv_alipay);
		wechatIcon = (ImageView) rootView.findViewById(R.id.personal_info_iv_wechat);
		dataText = (TextView) rootView.findViewById(R.id.personal_info_tv_data);
		progressBar = (ProgressBar) rootView.findViewById(R.id.personal_info_pb_line);
		// 上方主要展示区
		photoLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_photo);
		headerIcon = (ImageView) rootView.findViewById(R.id.personal_iv_header);
		//访问，心愿卡，声音，约会布局
		visitorsLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_visitors);
		//分隔线
		line1Layout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_line1);
		line6Layout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_line6);
		line8Layout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_line8);
		dateLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_date);
		dynamicLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_dynamic);
		soundLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_sound);
		wishLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_wish);
		visitorsPrompt = (IconPrompt) rootView.findViewById(R.id.personal_info_icon_prompt_visitors);
		datePrompt = (IconPrompt) rootView.findViewById(R.id.personal_info_icon_prompt_date);
		dynamicPrompt = (IconPrompt) rootView.findViewById(R.id.personal_info_icon_prompt_dynamic);
		soundPrompt = (IconPrompt) rootView.findViewById(R.id.personal_info_icon_prompt_sound);
		wishPrompt = (IconPrompt) rootView.findViewById(R.id.personal_info_icon_prompt_wish);
		dateText = (TextView) rootView.findViewById(R.id.personal_info_tv_date);
		//认证布局，钱包布局，信用承诺书布局
		authenticateLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_authenticate);
		walletLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_wallet);
		line3Layout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_line3);
		creditLayout = (LinearLayout) rootView.findViewById(R.id.personal_info_ll_credit);
		signaturePromptText = (TextView) rootView.findViewById(R.id.personal_info_user_signature_prompt);
		schoolPromptText = (TextView) rootView.findViewById(R.id.personal_info_user_school_prompt);
		professionPromptText = (TextView) rootView.findViewById(R.id.personal_info_user_profession_prompt);
		hobbyPromptText = (TextView) rootView.findViewById(R.id.personal_info_user_hobby_prompt);
		signatureText = (TextView) rootView.findViewById(R.id.personal_info_user_signature);
		schoolText = (TextView) rootView.findViewById(R.id.personal_info_user_school);
		professionText = (TextView) rootView.findViewById(R.id.personal_info_user_profession);
		hobbiesLayout = (HobbiesLayout) rootView.findViewById(R.id.personal_info_user_hobby);
		registerDateText = (TextView) rootView.findViewById(R.id.personal_info_user_register_date);

		relationshipText = (TextView) rootView.findViewById(R.id.personal_info_tv_relationship);
		remarkText = (TextView) rootView.findViewById(R.id.personal_info_remark_tv);

		// The whole page stays hidden until setOwnerVisibility decides which sections belong to
		// the viewer.
		mainLayout.setVisibility(View.GONE);
	}

	//用户自己界面可见性
	public void setOwnerVisibility(String userId){
		mainLayout.setVisibility(View.VISIBLE);
		// A profile that is not the signed-in user's hides visitors, sound, wish cards, the edit
		// button, the personal menu and their separators, and keeps line3Layout. walletLayout is
		// hidden in both branches.
		if (!SharedPreferenceUtil.getUserId().equals(userId)){
			//他人界面
			visitorsLayout.setVisibility(View.GONE);
			walletLayout.setVisibility(View.GONE);
			soundLayout.setVisibility(View.GONE);
			line6Layout.setVisibility(View.GONE);
			line1Layout.setVisibility(View.GONE);
			line3Layout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			line5Layout.setVisibility(View.GONE);
			mineLayout.setVisibility(View.GONE);
			line8Layout.setVisibility(View.GONE);
			wishLayout.setVisibility(View.GONE);
		}else{
			visitorsLayout.setVisibility(View.VISIBLE);
			walletLayout.setVisibility(View.GONE);
			line1Layout.setVisibility(View.VISIBLE);
			line3Layout.setVisibility(View.VISIBLE);
			line6Layout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			mineLayout.setVisibility(View.VISIBLE);
			line5Layout.setVisibility(View.VISIBLE);
			soundLayout.setVisibility(View.VISIBLE);
			line8Layout.setVisibility(View.VISIBLE);
			wishLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills all widgets from userInfo; the collections returned by getUserPhotos, getVisits and
	 * getDynamics must be non-null because they are iterated or sized directly.
	 */
	public void bindUserInfo(UserInfo userInfo) {
		//专门设置支付宝和微信认证的flag
		boolean isWechat = false;
		// A flag counts as set only when its value equals "1"; null or any other string leaves it
		// false.
		if (userInfo.getCertifyWechatPay() != null){
			if (userInfo.getCertifyWechatPay().equals("1")){
				isWechat = true;
			}
		}
		boolean isCertify = false;
		if (userInfo.getCertify() != null){
			if (userInfo.getCertify().equals("1")){
				isCertify = true;
		}
		}
		//设置背景图
		ImageLoader2.loadImage(backgroundHead, userInfo.getUserHeadPhoto(), 10,
				backgroundHead.getContext().getResources().getColor(R.color.Black20));
		//设置认证图片
		if (!isCertify && !isWechat){
			authenticateText.setVisibility(View.GONE);
			unauthenticateText.setVisibility(View.VISIBLE);
			alipayIcon.setVisibility(View.VISIBLE);
			alipayIcon.setImageResource(R.drawable.icon_alipay_gary);
			wechatIcon.setVisibility(View.VISIBLE);
			wechatIcon.setImageResource(R.drawable.icon_wechat_round_gary);
		}else {
			authenticateText.setVisibility(View.VISIBLE);
			unauthenticateText.setVisibility(View.GONE);
			if (isCertify) {
				alipayIcon.setVisibility(View.VISIBLE);
				alipayIcon.setImageResource(R.drawable.icon_alipay);
			}
			if (isWechat) {
				wechatIcon.setVisibility(View.VISIBLE);
				wechatIcon.setImageResource(R.drawable.icon_wechat_round);
			}
		}
		// Compares the stored id with the numeric user id turned into a string. isMe decides the
		// friend-circle red dot and the wording of the empty-state texts.
		boolean isMe = SharedPreferenceUtil.getUserId().equals(
				String.valueOf(userInfo.getUserId()));
		//好友圈
		if (isMe){
			friendRoundView.setHaveRedDot(userInfo.isFriendSend());
		}
		nicknameText.setText(userInfo.getNickName());
		// %d expects the integer user id; Locale.CHINA fixes the digit formatting regardless of
		// the device locale.
		userIdText.setText(String.format(Locale.CHINA, "ID：%d", userInfo.getUserId()));
		sexAgeView.setGenderAge(GenderUtil.getGenderIndex(userInfo.getGender()),
				DateUtil.getYearsSince(userInfo.getBirth()));
		userRatingBar.setGenderRating(userInfo.getGender(), userInfo.getPersonalCredit());
		addressText.setText(userInfo.getHometown());
		// Joins the formatted distance to the profile's last known coordinates and the relative
		// time of that location with a middle dot.
		String distanceAndTime = FormatUtil.formatDistanceFrom(
				new LatLng(userInfo.getLatitude(), userInfo.getLongitude()))
				+ "·" + FormatUtil.formatRelativeTime(userInfo.getLastLocationTime());
		distanceTimeText.setText(distanceAndTime);
		faceScoreText.setText(String.format(Locale.CHINA, "颜值：%s分",
				FormatUtil.formatOneDecimal(userInfo.getScore())));

		//相册
		ArrayList<String> photoUrlList = new ArrayList<>();
		for (Photo photo : userInfo.getUserPhotos()) {
			photoUrlList.add(photo.getPhotoUrl());
		}
		photoImages.setImages(photoUrlList);
		headerIcon.setVisibility(View.VISIBLE);
		//浏览过的人
		visitorsImages.setImages(userInfo.getVisits());
		// An empty visitor list shows a fixed "no visitors yet" text in place of the images.
		if (userInfo.getVisits().size() <= 0){
			visitorsNoneText.setVisibility(View.VISIBLE);
			visitorsNoneText.setText("暂时没有访客");
		}else{
			visitorsNoneText.setVisibility(View.GONE);
		}
		//动态
		dynamicImages.setImages(userInfo.getDynamics());
		if (userInfo.getDynamics().size() <= 0){
			dynamicNoneText.setVisibility(View.VISIBLE);
			// The empty-dynamics text addresses the viewer directly on their own page and uses the
			// gender pronoun from GenderUtil on someone else's page.
			if (isMe){
				dynamicNoneText.setText("您尚未发布任何动态");
			}else{
				dynamicNoneText.setText(String.format("%s尚未发布任何动态",
						GenderUtil.getGenderPronoun(userInfo.getGender())));
			}
		}else{
			dynamicNoneText.setVisibility(View.GONE);
		}
		//声音
		if (soundLayout.isShown()){
			soundNoneText.setVisibility(View.VISIBLE);
			// The count is turned into a string by concatenation because IconPrompt.setTotalNum
			// takes text.
			soundPrompt.setTotalNum(userInfo.getAudioCount() + "");
			if (userInfo.getAudioCount() > 0){
				soundNoneText.setText("点击查看我发布的声音");
			}else{
				soundNoneText.setText("您尚未发布任何声音");
			}
		}
		//心愿卡
		if (wishLayout.isShown()){
			wishNoneText.setVisibility(View.VISIBLE);
			wishPrompt.setTotalNum(userInfo.getWishcardCount() + "");
			if (userInfo.getWishcardCount() > 0){
				wishNoneText.setText(userInfo.getLatestWishcardContent());
			}else{
				wishNoneText.setText("您尚未发布任何心愿卡");
			}
		}
		//设置图标数字
		dynamicPrompt.setTotalNum(userInfo.getDynamicCount() + "");
		datePrompt.setTotalNum(userInfo.getDateCount() + "");
		visitorsPrompt.setTotalNum(String.valueOf(userInfo.getVisitCount()));
		// The visitor prompt shows both the total visit count and the count of newly added
		// visitors.
		visitorsPrompt.setNewNum(String.valueOf(userInfo.getIncreasedVisitors()));
		//最近的约会
		if (userInfo.getLatestDateContent() != null
				&& !userInfo.getLatestDateContent().isEmpty()) {
			dateText.setText(userInfo.getLatestDateContent());
		} else {
			if (isMe){
				dateText.setText("您尚未发起任何约会");
			}else{
				dateText.setText(String.format("%s尚未发起任何约会",
						GenderUtil.getGenderPronoun(userInfo.getGender())));
			}
		}
		//签名和资料完成度
		int doneData = 3;
		// Each optional text shows its label and value only when non-empty and hides both
		// otherwise, so no empty field leaves a dangling label.
		if (userInfo.getSignature() != null && !userInfo.getSignature().isEmpty()){
			signaturePromptText.setVisibility(View.VISIBLE);
			signatureText.setVisibility(View.VISIBLE);
			signatureText.setText(userInfo.getSignature());
			doneData++;
		}else {
			signaturePromptText.setVisibility(View.GONE);
			signatureText.setVisibility(View.GONE);
		}
		if (userInfo.getSchool() != null && !userInfo.getSchool().isEmpty()){
			schoolPromptText.setVisibility(View.VISIBLE);
			schoolText.setVisibility(View.VISIBLE);
			schoolText.setText(userInfo.getSchool());
			doneData++;
		}else{
			schoolPromptText.setVisibility(View.GONE);
			schoolText.setVisibility(View.GONE);
		}
		if (userInfo.getJob() != null && !userInfo.getJob().isEmpty()){
			professionPromptText.setVisibility(View.VISIBLE);
			professionText.setVisibility(View.VISIBLE);
			professionText.setText(userInfo.getJob());
			doneData++;
		}else{
			professionPromptText.setVisibility(View.GONE);
			professionText.setVisibility(View.GONE);
		}
		// TextUtils.isEmpty covers both null and "". Hobbies are stored as one comma-separated
		// string and split into separate tags; for example, "music,travel" gives two tags.
		if (!TextUtils.isEmpty(userInfo.getHobbies())){
			hobbyPromptText.setVisibility(View.VISIBLE);
			hobbiesLayout.setVisibility(View.VISIBLE);
			hobbiesLayout.showHobbies(userInfo.getHobbies().split(","));
			doneData++;
		}else{
			hobbyPromptText.setVisibility(View.GONE);
			hobbiesLayout.setVisibility(View.GONE);
		}
		//注册日期与关系
		registerDateText.setText(DateUtil.formatDate(
				userInfo.getCreateTime()));
		relationshipText.setText(userInfo.getRelationship());

		// Certification counts toward completeness with the same "1" test as isCertify, while
		// WeChat-pay certification does not count.
		if (userInfo.getCertify() != null){
			if (userInfo.getCertify().equals("1")){
				doneData++;
			}
		}
		if (userInfo.getHometown() != null && !userInfo.getHometown().isEmpty()){
			doneData++;
		}
		// Integer division truncates. For example, a signature and a hometown give 5, and 5*100/9
		// = 55, so the display shows 55%. All six items give 900/9 = 100.
		int percent = doneData * 100 / 9;
		dataText.setText("资料完成度" + percent + "%");
		progressBar.setProgress(percent);
	}

}
