/*
 * Binds one date record into a reused list-row card and routes the card's taps back to a list
 * listener by row position. The constructor finds every child view once and builds a scale
 * animation for the like icon. Square and list items go through fillSquare or fillData into the
 * shared fillBase, which also wires click listeners. Detail records go through fillDetailDate,
 * which only fills views. Every fill first calls reset. If the record is marked private, it calls
 * isPrivateInvite last, so a recycled card never keeps the layout of the previous record.
 */
package com.valvotra.chuge.ui.date;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.def.PaymentSide;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.date.DateDetail;
import com.valvotra.chuge.model.date.DateInfo;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.square.SquareItem;
import com.valvotra.chuge.ui.date.discover.DateAdapter;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.widget.ApproveLayout;
import com.valvotra.chuge.widget.DrawCenterTextView;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.PhotoGalleryLayout;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps a direct reference to each widget of one date card, so binding a row does no view lookups.
 */
public class DateHolder extends RecyclerView.ViewHolder {
	public ImageView iv_badge;
	public RelativeLayout rl_main;   //约会的大体布局

	public PhotoGalleryLayout photoGalleryLayout; //图片墙

	public SimpleDraweeView riv_icon; //使用第三方的图像

	public TextView tv_name; //用户的昵称
	public TextView tv_distanceTime;  //约会距离和时间
	public TextView tv_signature;  //用户的签名

	//	约会的描述
	public TextView tv_content; //约会的描述

	public TextView tv_enterNum;
	public ImageView iv_targetGender;    //约会的目标性别
	public TextView tv_endTime;
	public TextView tv_payType;

	public TextView tv_payPrice;

	public TextView tv_commentNum;

	public ImageView iv_approveImg;  //喜欢的图标
	public TextView tv_approveTv;
	public TextView tv_category;

	public ImageView iv_categoryIcon;
	//	用户的信息
	public SexAgeView sav_genderAge;
	public GenderRatingBar rb_credit;
	public DrawCenterTextView tv_action;
	public TextView tv_date_progress;
	public TextView tv_isPrivate;
	public ApproveLayout approveLayout;
	public ImageView iv_wallet;
	/**
	 * 希望约会地点
	 */
	public TextView tv_hopeAddress;

	public LinearLayout ll_hope;
	public LinearLayout ll_money;
	public LinearLayout ll_register;
	public RelativeLayout rl_approve;
	/**
	 * Built once in the constructor and shared by all likes on this card; approveDate restarts it
	 * on each tap.
	 */
	public AnimatorSet set = new AnimatorSet();

	/**
	 * Each lookup runs once per holder. The inflated layout must contain every id used here, or
	 * the field stays null and a later fill call throws NullPointerException.
	 */
	public DateHolder(View convertView) {
		super(convertView);

		iv_badge = (ImageView) convertView.findViewById(R.id.date_info_item_badge);

		rl_main = (RelativeLayout) convertView.findViewById(R.id.date_info_rl_main);
		photoGalleryLayout = (PhotoGalleryLayout) convertView.findViewById(R.id.date_info_item_photo_gallery);
		riv_icon = (SimpleDraweeView) convertView.findViewById(R.id.date_info_item_user_icon);
		tv_name = (TextView) convertView.findViewById(R.id.date_info_item_user_name);
		tv_distanceTime = (TextView) convertView.findViewById(R.id.date_info_item_user_distance_and_time);
		tv_signature = (TextView) convertView.findViewById(R.id.date_info_item_user_sign);
		tv_content = (TextView) convertView.findViewById(R.id.date_info_item_detail);
		tv_enterNum = (TextView) convertView.findViewById(R.id.date_info_item_statue_num);
		iv_targetGender = (ImageView) convertView.findViewById(R.id.date_info_item_base_info_hope);
		tv_endTime = (TextView) convertView.findViewById(R.id.date_info_item_push_time);
		tv_payType = (TextView) convertView.findViewById(R.id.date_info_item_base_info_type);
		tv_payPrice = (TextView) convertView.findViewById(R.id.date_info_item_base_info_money);
		tv_commentNum = (TextView) convertView.findViewById(R.id.date_info_item_comment_num);
		iv_approveImg = (ImageView) convertView.findViewById(R.id.date_info_item_approve_img);
		tv_approveTv = (TextView) convertView.findViewById(R.id.date_info_item_approve_tv);
		tv_category = (TextView) convertView.findViewById(R.id.date_info_item_date_category);
		/*约会的类型*/
		iv_categoryIcon = (ImageView) convertView.findViewById(R.id.date_info_item_date_category_icon);
		sav_genderAge = (SexAgeView) convertView.findViewById(R.id.date_info_item_user_sex);
		rb_credit = (GenderRatingBar) convertView.findViewById(R.id.date_info_item_user_rate);
		tv_action = (DrawCenterTextView) convertView.findViewById(R.id.date_info_item_action);
		tv_date_progress = (TextView) convertView.findViewById(R.id.date_progress_tv);
		tv_isPrivate = (TextView) convertView.findViewById(R.id.date_progress_tv_private_flag);
		approveLayout = (ApproveLayout) convertView.findViewById(R.id.date_info_approve_list);
		iv_wallet = (ImageView) convertView.findViewById(R.id.date_info_iv_wallet);
		tv_hopeAddress = (TextView) convertView.findViewById(R.id.date_info_item_address_hope);

		ll_hope = (LinearLayout) convertView.findViewById(R.id.date_info_item_ll_hope_info);
		ll_money = (LinearLayout) convertView.findViewById(R.id.date_info_item_ll_money);
		ll_register = (LinearLayout) convertView.findViewById(R.id.date_info_item_ll_register);
		rl_approve = (RelativeLayout) convertView.findViewById(R.id.date_ll_);


		//	动画的初始化
		ObjectAnimator oaX = ObjectAnimator.ofFloat(iv_approveImg, "scaleX", new float[]{1.0f, 3.0f, 1.0f});
		ObjectAnimator oaY = ObjectAnimator.ofFloat(iv_approveImg, "scaleY", new float[]{1.0f, 3.0f, 1.0f});
		// Both animators scale the like icon 1.0 → 3.0 → 1.0, so over these 500 ms it grows to
		// three times its size and returns.
		set.setDuration(500);
		set.playTogether(oaX, oaY);
	}


	/**
	 * Switches the card to the private-invite form by hiding the gallery, hope, register and
	 * approve rows and the comment count, then showing the private flag label. The views it hides
	 * are the ones reset shows again.
	 */
	public void isPrivateInvite() {
		photoGalleryLayout.setVisibility(View.GONE);
		ll_hope.setVisibility(View.GONE);
		ll_register.setVisibility(View.GONE);
		rl_approve.setVisibility(View.GONE);
		iv_approveImg.setVisibility(View.GONE);
		tv_approveTv.setVisibility(View.GONE);
		tv_commentNum.setVisibility(View.GONE);
		tv_isPrivate.setVisibility(View.VISIBLE);
		tv_isPrivate.setText("私邀");

	}

	/**
	 * Undoes isPrivateInvite. Because holders are recycled, it must run at the start of every
	 * fill, or a row that once showed a private date would keep its rows hidden. It does not touch
	 * approveLayout or the description's line limit.
	 */
	public void reset() {
		photoGalleryLayout.setVisibility(View.VISIBLE);
		ll_hope.setVisibility(View.VISIBLE);
		ll_register.setVisibility(View.VISIBLE);
		rl_approve.setVisibility(View.VISIBLE);
		iv_approveImg.setVisibility(View.VISIBLE);
		tv_approveTv.setVisibility(View.VISIBLE);
		tv_commentNum.setVisibility(View.VISIBLE);
		tv_isPrivate.setVisibility(View.GONE);
	}

	/**
	 * The photo list must be an ArrayList at runtime; any other List type makes this cast throw
	 * ClassCastException.
	 */
	public void fillData(DateItem data, int pos, DateAdapter.DateItemClickListener listener, PhotoGalleryLayout.ImgClickListener imgClickListener) {

		fillBase(pos, data.getUserMDB(), data.getDateDetailMDB(), listener, imgClickListener, data.getUserHeadPhoto(), data.getDateLikeUserHeads(), (ArrayList<Photo>) data.getDatePhotos(), data.getRegisterCount(), data.getRegisterCountdown(), data.isDoLike());
	}

	/**
	 * 约会的状态 "01","报名中" "02", "待约会" "03", "待约会" "04", "待评价" "05", "已完成" "06", "申诉中" "07", "已失效"
	 */
	private String getCurrentDateStatus(String status) {
		// Switching on a null status throws NullPointerException, so callers must pass a code.
		// "02" and "03" share one label. Any unknown code, such as "08", falls to the default and
		// reads the same as "01".
		String result = "";
		switch (status) {
			case "01":
				result = "报名中";
				break;
			case "02":
			case "03":
				result = "待约会";
				break;
			case "04":
				result = "待评价";
				break;
			case "05":
				result = "已完成";
				break;
			case "06":
				result = "申诉中";
				break;
			case "07":
				result = "已失效";
				break;
			default:
				result = "报名中";
		}
		return result;
	}

	/**
	 * Maps codes case for case like getCurrentDateStatus, so a label and its background match.
	 * Unknown codes get the "01" drawable.
	 */
	private int getBackground(String status){
		int background = R.drawable.date_state_01;
		switch (status) {
			case "01":
				background = R.drawable.date_state_01;
				break;
			case "02":
			case "03":
				background = R.drawable.date_state_0203;
				break;
			case "04":
				background = R.drawable.date_state_04;
				break;
			case "05":
				background = R.drawable.date_state_05;
				break;
			case "06":
				background = R.drawable.date_state_06;
				break;
			case "07":
				background = R.drawable.date_state_07;
				break;
			default:
				background = R.drawable.date_state_01;
				break;
		}
		return background;
	}


	/**
	 * Fills the card from a detail record instead of a list item. It attaches no click listeners,
	 * so any listeners set earlier by fillBase on this holder stay in place.
	 */
	public void fillDetailDate(DateDetail date) {
		reset();
		tv_name.setText(date.getSendUserNickName());

		// The line is the distance from the date's coordinates, a middle dot, then the relative
		// creation time.
		String distanceTimeStr = FormatUtil.formatDistanceFrom(new LatLng(date.getLatitude(), date.getLongitude())) + '·' + FormatUtil.formatRelativeTime(date.getCreateTime());

		tv_distanceTime.setText(distanceTimeStr);

		//					性别和年龄
		sav_genderAge.setGenderAge(GenderUtil.getGenderIndex(date.getSendUserGender()), DateUtil.getYearsSince(date.getSendUserBirth()));
		rb_credit.setGenderRating(date.getSendUserGender(), date.getPersonalCredit());
		riv_icon.setImageURI(date.getSendUserHeadPhoto());
		photoGalleryLayout.updateImg((ArrayList<Photo>) date.getDynamicPhotoList());

		approveLayout.updateHeadList(date.getDateLikeUserHeads());
		tv_enterNum.setText(String.valueOf(date.getRegisterCount()));
		tv_content.setText(date.getContent());
		// The high line limit lets the detail view show the whole description instead of a clipped
		// preview.
		tv_content.setMaxLines(1000);
		GenderUtil.setGenderIcon(date.getExpectGender(), iv_targetGender);
		tv_payType.setText(PaymentSide.getDateType(date.getPaymentSide(),date.getSendUserGender()));
		// Here the badge shows for any non-null value except "0", so "1" and "2" both show it.
		if (date.getPaymentAuthentication() != null && !date.getPaymentAuthentication().equals("0")) {
			iv_badge.setVisibility(View.VISIBLE);
		} else {
			iv_badge.setVisibility(View.GONE);
		}
		//希望约会的地点
		if (!TextUtils.isEmpty(date.getAddress())) {
			tv_hopeAddress.setText("希望约会地点：" + date.getAddress());
		} else {
			tv_hopeAddress.setText("希望约会地点：双方协商" );
		}
//		支付方
		PaymentSide.getIcon(date.getPaymentSide(), tv_payPrice, iv_wallet);
		// stripTrailingZeros with toPlainString gives 100.00 → "100" and 12.50 → "12.5".
		// toPlainString is needed because stripTrailingZeros alone turns 100.00 into 1E+2.
		tv_payPrice.setText(String.format(Locale.CHINA, tv_payPrice.getContext().getString(R.string.yuan_1), date.getDateAmt().stripTrailingZeros().toPlainString()));
		tv_commentNum.setText(String.format(Locale.CHINA, "评论%d", date.getCommentCount()));
		// The countdown text is parsed as HTML, so any markup it contains renders as styling
		// rather than as literal tags.
		tv_endTime.setText(Html.fromHtml(FormatUtil.formatSignUpCountdown(date.getRegisterCountdown())));
		tv_signature.setText(date.getSignature());

		tv_approveTv.setText(String.format(Locale.CHINA, "赞%d", date.getLikeCount()));
		iv_approveImg.setImageResource(date.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
		tv_action.setText(String.format(Locale.CHINA, "已担保%s元", date.getGuaranteeAmt().stripTrailingZeros().toPlainString()));
		rl_main.setVisibility(View.VISIBLE);

		tv_date_progress.setText(getCurrentDateStatus(date.getDateStatus()));
		tv_date_progress.setBackgroundResource(getBackground(date.getDateStatus()));

		// Checked after everything else so the private flag can hide rows that reset just made
		// visible. Only the exact string "Y" counts.
		if (!TextUtils.isEmpty(date.getIsPrivate()) && date.getIsPrivate().equals("Y")){//标记私邀
			//发出的私密约会
	    isPrivateInvite();
		}
	}

	public void fillSquare(SquareItem data, int pos, DateAdapter.DateItemClickListener listener, PhotoGalleryLayout.ImgClickListener imgClickListener) {

		fillBase(pos, data.getPeopleInfo(), data.getDateInfo(), listener, imgClickListener, data.getUserHeadPhoto(), data.getDoLikeUserPhotos(), data.getPhotos(), data.getRegisterCount(), data.getRegisterCountdown(), data.isDoLike());

	}

	/**
	 * Shared binder for list and square items. It resets the card, fills each view, attaches a
	 * click binder per tappable view, then sets the progress label.
	 */
	private void fillBase(
			final int pos,
			PeopleInfo peopleInfo,
			final DateInfo dateInfo,
			final DateAdapter.DateItemClickListener listener,
			PhotoGalleryLayout.ImgClickListener imgClickListener,
			String sendUserHeadPhoto,
			List<String> doLikeUserPhotos,
			ArrayList<Photo> photos,
			int registerCount,
			long countdown,
			boolean isDoLike) {

		// With a null image listener, the gallery keeps whatever listener an earlier bind gave it.
		if (imgClickListener != null) {
			photoGalleryLayout.setImgClickListener(imgClickListener);
		}

		reset();

		riv_icon.setImageURI(sendUserHeadPhoto);
		approveLayout.updateHeadList(doLikeUserPhotos);
		// The head list is filled but the layout is hidden on every bind through this path.
		approveLayout.setVisibility(View.GONE);
		photoGalleryLayout.updateImg(photos);
		tv_name.setText(peopleInfo.getNickName());
		// Unlike the detail path, the badge shows only when the value is exactly "1".
		if (peopleInfo.getPaymentAuthentication() != null && (peopleInfo.getPaymentAuthentication().equals("1"))) {
			iv_badge.setVisibility(View.VISIBLE);
		} else {
			iv_badge.setVisibility(View.GONE);
		}
		//希望约会的地点
		if (!TextUtils.isEmpty(dateInfo.getAddress())) {
			tv_hopeAddress.setText("希望约会地点：" + dateInfo.getAddress());
		} else {
			tv_hopeAddress.setText("希望约会地点：双方协商" );
		}

		rb_credit.setGenderRating(peopleInfo.getGender(), peopleInfo.getPersonalCredit());
		sav_genderAge.setGenderAge(GenderUtil.getGenderIndex(peopleInfo.getGender()), DateUtil.getYearsSince(peopleInfo.getBirth()));
		// Y is passed as latitude and X as longitude, because LatLng takes latitude first.
		String distanceTimeStr = FormatUtil.formatDistanceFrom(new LatLng(dateInfo.getPoint().getY(), dateInfo.getPoint().getX())) + '·' + FormatUtil.formatRelativeTime(dateInfo.getCreateTime());

		tv_distanceTime.setText(distanceTimeStr);
		tv_signature.setText(peopleInfo.getSignature());

		tv_enterNum.setText(String.format(Locale.CHINA, "%d", registerCount));
		tv_content.setText(dateInfo.getContent());
		GenderUtil.setGenderIcon(dateInfo.getExpectGender(), iv_targetGender);

		tv_payType.setText(PaymentSide.getDateType(dateInfo.getPaymentSide(), dateInfo.getSendUserGender()));
		PaymentSide.getIcon(dateInfo.getPaymentSide(), tv_payPrice, iv_wallet);
		tv_payPrice.setText(String.format(Locale.CHINA, "%s元", dateInfo.getDateAmt().stripTrailingZeros().toPlainString()));
		tv_commentNum.setText(String.format(Locale.CHINA, "评论%d", dateInfo.getCommentCount()));
		tv_approveTv.setText(String.format(Locale.CHINA, "赞%d", dateInfo.getLikeCount()));
		tv_endTime.setText(Html.fromHtml(FormatUtil.formatSignUpCountdown(countdown)));
		iv_approveImg.setImageResource(isDoLike ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
		tv_action.setText(String.format(Locale.CHINA, "已担保%s元", dateInfo.getGuaranteeAmt().stripTrailingZeros().toPlainString()));

		// pos is captured at bind time, so each tap reports the position this row had when last
		// bound.
		rl_main.setOnClickListener(ItemClickBinder.create(listener, pos));
		// The like binder also receives this holder and the current like state, so it can call
		// approveDate.
		iv_approveImg.setOnClickListener(ItemLikeClickBinder.create(this,
				isDoLike,
				listener, pos));
		approveLayout.setOnClickListener(ItemActionClickBinder.create(listener, pos));
		riv_icon.setOnClickListener(ItemDetailClickBinder.create(listener, pos));
		tv_action.setOnClickListener(ItemApproveClickBinder.create(listener, pos));
		tv_hopeAddress.setOnClickListener(ItemLocationClickBinder.create(listener,pos));

		// An open-signup status is rechecked against the countdown. A countdown of 0 or −5 shows
		// the expired label with date_state_07, while 3600 keeps "报名中" with date_state_01. Other
		// codes use the two mappers. A null status throws NullPointerException at equals.
		if(dateInfo.getStatus().equals("01")){
			if(countdown<=0){//报名过期
				tv_date_progress.setText("已失效");
				tv_date_progress.setBackgroundResource(R.drawable.date_state_07);
			}else{
				tv_date_progress.setText("报名中");
				tv_date_progress.setBackgroundResource(R.drawable.date_state_01);
			}
		}else{
			tv_date_progress.setText(getCurrentDateStatus(dateInfo.getStatus()));
			tv_date_progress.setBackgroundResource(getBackground(dateInfo.getStatus()));
		}
		if (!TextUtils.isEmpty(dateInfo.getIsPrivate()) && dateInfo.getIsPrivate().equals("Y")){//标记私邀
			//发出的私密约会
			isPrivateInvite();
		}
	}

	/**
	 * Like the other static helpers below, it forwards the tap to the list listener by position. A
	 * null listener makes the tap do nothing.
	 */
	static void showDateDetail(DateAdapter.DateItemClickListener listener, int pos, View v) {
		if (listener != null) {
			listener.showDateDetail(pos);
		}
	}

	/**
	 * Updates the icon from like and restarts the shared animation before notifying the listener,
	 * so the visual feedback appears even when the listener is null.
	 */
	final void approveDate(boolean like, DateAdapter.DateItemClickListener listener, int pos, View v) {
		iv_approveImg.setImageResource(like ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
		set.start();
		if (listener != null) {
			listener.dateApprove(pos);
		}
	}

	/**
	 * Forwards a tap on the approve list to the listener for this position.
	 */
	static void showApproveList(DateAdapter.DateItemClickListener listener, int pos, View v) {
		if (listener != null) {
			listener.showApproveList(pos);
		}
	}

	/**
	 * Forwards an avatar tap to the listener for this position.
	 */
	static void showUserInfo(DateAdapter.DateItemClickListener listener, int pos, View v) {
		if (listener != null) {
			listener.showUserInfo(pos);
		}
	}

	/**
	 * Forwards a tap on the guarantee action text to the listener for this position.
	 */
	static void action(DateAdapter.DateItemClickListener listener, int pos, View v) {
		if (listener != null) {
			listener.action(pos);
		}
	}
	/**
	 * Forwards a tap on the hoped-for address to the listener for this position.
	 */
	static void locationIntent(DateAdapter.DateItemClickListener listener, int pos, View v) {
		if (listener != null) {
			listener.locationIntent(pos);
		}
	}
}
