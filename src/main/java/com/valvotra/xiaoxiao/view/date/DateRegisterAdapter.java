/*
 * Binds a date's registration entries to RecyclerView rows, one row for each DateRegisterDetail in
 * the list given to the constructor. Each row shows the register time, avatar, name, gender and
 * age, distance with last location time, credit rating, paid amount and a choose button. setStatue
 * decides whether the choose button appears. Clicks on the choose button and on the avatar go
 * through factory-made listeners to onChoseClick and onIntentClick, which look up the row's
 * current position and pass its detail to RegisterChoseListener.
 */
package com.valvotra.xiaoxiao.view.date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.DateRegisterHolder;
import com.valvotra.xiaoxiao.model.DateRegisterDetail;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.util.List;
import java.util.Locale;

public class DateRegisterAdapter extends RecyclerView.Adapter<DateRegisterHolder>
{

	private Context context;
	private List<DateRegisterDetail> registerDetails;
	private LayoutInflater inflater;
	/**
	 * Set only through setStatue, which calls no notify method, so rows already bound keep their
	 * old button state until they are rebound.
	 */
	private boolean isMyDate = false;
	private boolean isChosen = false;
	private RegisterChoseListener choseListener;

	public DateRegisterAdapter(Context context, List<DateRegisterDetail> registerDetails)
	{
		// The list is kept by reference, so changes the caller makes show up after a notify call.
		this.registerDetails = registerDetails;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setStatue(boolean isMyDate, boolean isChosen)
	{
		this.isChosen = isChosen;
		this.isMyDate = isMyDate;
	}

	public void setChoseListener(RegisterChoseListener choseListener)
	{
		this.choseListener = choseListener;
	}

	@Override
	public DateRegisterHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.date_register_item_layout, parent, false);
		DateRegisterHolder registerHolder = new DateRegisterHolder(view);
		return registerHolder;
	}

	@Override
	public void onBindViewHolder(final DateRegisterHolder holder, int position)
	{
		final DateRegisterDetail detail = registerDetails.get(position);
		String registerTime = DateFormatUtil.formatRegisterTime(detail.getRegisterTime());
		holder.tv_register_time.setText(String.format(context.getString(
				R.string.date_detail_register_item_time), registerTime));
		//设置头像
		ImageLoader2.loadImage(context, detail.getUserHeadPhoto(), holder.riv_icon, true);
		//设置名称
		holder.tv_name.setText(detail.getUserNickName());
		//设置性别年龄标志
		holder.sav_age.setGenderAge(
				GenderUtil.getGenderLabel(detail.getUserGender()),
				DateFormatUtil.getAge(detail.getUserBirth()));
		//设置距离时间
		String locationTime = DistanceTimeFormatter.formatDistance(new LatLng(detail.getLatitude(), detail.getLongitude())) +
				"·" +
				DistanceTimeFormatter.formatTime(detail.getUserLastLocationTime());
		holder.tv_distanceTime.setText(locationTime);
		//设置评分
		holder.rb_rating.setRating(detail.getUserCredit());
		// stripTrailingZeros plus toPlainString drops useless decimals without scientific
		// notation: 100.00 becomes "100" and 12.50 becomes "12.5".
		String payMoney = detail.getPaymentAmt().stripTrailingZeros().toPlainString();
		//设置报名付的金额
		holder.tv_money.setText(String.format(Locale.CHINA, "%s元", payMoney));
		//设置选择
		holder.tv_choose.setText(String.format("选择%s", GenderUtil.getGenderChoice(detail.getUserGender())));
		// The choose button shows only on the user's own date while no registrant has been chosen
		// yet.
		holder.tv_choose.setVisibility(isMyDate && !isChosen ? View.VISIBLE : View.GONE);
		holder.tv_choose.setEnabled(!isChosen);
		// The listeners take the holder rather than the bound position, so the click reads the
		// row's position when it happens.
		holder.tv_choose.setOnClickListener(RegisterChoseClickFactory.create(this, holder));
		holder.riv_icon.setOnClickListener(RegisterIntentClickFactory.create(this, holder));
	}

	final void onChoseClick(DateRegisterHolder holder, View view)
	{
		if (choseListener != null)
		{
			// NO_POSITION means the row is being removed or its layout is pending, so the click is
			// ignored instead of indexing the list.
			int index = holder.getAdapterPosition();
			if (index == RecyclerView.NO_POSITION)
			{
				return;
			}
			DateRegisterDetail detail = registerDetails.get(index);
			choseListener.choseRegister(detail);
		}
	}

	final void onIntentClick(DateRegisterHolder holder, View view)
	{
		// The avatar click is also ignored when no choseListener is set.
		if (choseListener != null)
		{
			int index = holder.getAdapterPosition();
			if (index == RecyclerView.NO_POSITION)
			{
				return;
			}
			DateRegisterDetail detail = registerDetails.get(index);
			choseListener.intentRegisterInfo(detail);
		}
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as zero rows.
		return registerDetails == null ? 0 : registerDetails.size();
	}

	public interface RegisterChoseListener
	{
		void choseRegister(DateRegisterDetail detail);

		void intentRegisterInfo(DateRegisterDetail detail);
	}
}
