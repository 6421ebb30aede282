/*
 * Binds date entries to list rows and dispatches row taps to one DateItemClickListener.
 * onBindItemViewHolder fills a DateHolder from a DateItem's user and date detail objects, then
 * attaches per-position click handlers. The approve icon goes through onApproveClick, which also
 * starts holder.set; the other areas go through ItemClickListener and its numeric click types. The
 * status badge comes from the status code, plus the registration countdown when the status is
 * "01". getItemCount adds the optional header, footer and empty-view rows from CommonAdapter to
 * the data size.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.date;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.bean.PaymentSide;
import com.valvotra.xiaoxiao.holder.DateHolder;
import com.valvotra.xiaoxiao.model.DateInfo;
import com.valvotra.xiaoxiao.model.DateItem;
import com.valvotra.xiaoxiao.model.PeopleInfo;
import com.valvotra.xiaoxiao.util.DateCategoryUtil;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.view.common.CommonAdapter;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The adapter holds the caller's list by reference, so changes the caller makes to that list show
 * up on the next bind or count.
 */
public class DateAdapter extends CommonAdapter<DateHolder> {
    /**
     * Every method receives the adapter position of the tapped row.
     */
    public interface DateItemClickListener {
        void dateApprove(int position);
        void showApproveList(int position);
        void showUserInfo(int position);
        void showDateDetail(int position);
        void action(int position);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional. It is passed to each row's gallery only when it is non-null at bind time.
     */
    private PhotoGalleryLayout.ImgClickListener galleryListener;
    private DateItemClickListener dateItemClickListener;
    /**
     * The list given to the constructor. Positions passed to onBindItemViewHolder index into it
     * directly.
     */
    private ArrayList<DateItem> dateItems;
    /**
     * One instance is reused for every row's category icon and text.
     */
    private DateCategoryUtil dateCategoryUtil;

    public DateAdapter(Context context, ArrayList<DateItem> items) {
        this.context = context;
        this.dateItems = items;
        this.inflater = LayoutInflater.from(context);
        dateCategoryUtil = new DateCategoryUtil();
    }

    public void setGalleryListener(PhotoGalleryLayout.ImgClickListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    public void setDateItemClickListener(DateItemClickListener dateItemClickListener) {
        this.dateItemClickListener = dateItemClickListener;
    }

    @Override
    public DateHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DateHolder(inflater.inflate(R.layout.date_message_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(final DateHolder holder, final int position) {
        // When no listener is set, a recycled holder keeps whatever gallery listener it already
        // had.
        if (galleryListener != null) {
            holder.photoGalleryLayout.setImgClickListener(galleryListener);
        }
        // The user object and the date detail object must both be non-null, because their getters
        // are called below without checks.
        PeopleInfo peopleInfo = dateItems.get(position).getUserMDB();
        DateInfo dateInfo = dateItems.get(position).getDateDetailMDB();
        // A fixed drawable is set first so the row does not keep a previous avatar unless
        // ImageLoader2 replaces it.
        holder.riv_icon.setImageResource(R.drawable.test_eat);
        ImageLoader2.display(context, dateItems.get(position).getUserHeadPhoto(), holder.riv_icon, true);
        holder.date_info_approve_list.updateHeadList(dateItems.get(position).getDateLikeUserHeads());
        holder.photoGalleryLayout.updateImg((ArrayList) dateItems.get(position).getDatePhotos());
        holder.tv_name.setText(peopleInfo.getNickName());
        holder.rb_credit.setGenderRating(peopleInfo.getGender(), peopleInfo.getPersonalCredit());
        holder.sav_genderAge.setGenderAge(GenderUtil.getGenderText(peopleInfo.getGender()), DateFormatUtil.getAge(peopleInfo.getBirth()));
        // LatLng takes latitude first, so the point's Y is used as latitude and its X as
        // longitude.
        LatLng mapPoint = new LatLng(dateInfo.getPoint().getY(), dateInfo.getPoint().getX());
        String distance = DistanceTimeFormatter.formatDistance(mapPoint);
        String time = DistanceTimeFormatter.formatCreateTime(dateInfo.getCreateTime());
        // The formatted distance and creation time are joined with a middle dot.
        String distanceTime = distance + "\u00b7" + time;
        holder.tv_distanceTime.setText(distanceTime);
        holder.tv_signature.setText(peopleInfo.getSignature());
        holder.tv_enterNum.setText(String.format(Locale.CHINA, "%d", dateItems.get(position).getRegisterCount()));
        holder.tv_content.setText(dateInfo.getContent());
        GenderUtil.setTargetGender(dateInfo.getExpectGender(), holder.tv_targetGender);
        holder.tv_payType.setText(PaymentSide.getDateType(dateInfo.getPaymentSide(), dateInfo.getSendUserGender()));
        // stripTrailingZeros followed by toPlainString drops the decimal tail without scientific
        // notation. For example, 100.00 gives "100" and so "100元", and 12.50 gives "12.5元".
        holder.tv_payPrice.setText(String.format(Locale.CHINA,"%s元", dateInfo.getDateAmt().stripTrailingZeros().toPlainString()));
        holder.tv_commentNum.setText(String.format(Locale.CHINA,"评论%d", dateInfo.getCommentCount()));
        holder.tv_approveTv.setText(String.format(Locale.CHINA,"赞%d", dateInfo.getLikeCount()));
        // The countdown formatter returns HTML markup, which is parsed into styled text for the
        // end-time view.
        holder.tv_endTime.setText(Html.fromHtml(DistanceTimeFormatter.formatCountdown(dateItems.get(position).getRegisterCountdown())));
        holder.iv_approveImg.setImageResource(dateItems.get(position).isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        holder.tv_action.setText(String.format(Locale.CHINA,"已担保%s元", dateInfo.getGuaranteeAmt().stripTrailingZeros().toPlainString()));
        // A new listener is made on every bind and captures this bind's position. Type 16 opens
        // the detail, 17 the user info, 19 the action and 20 the approve list.
        holder.rl_main.setOnClickListener(new ItemClickListener(position, 16));
        holder.iv_approveImg.setOnClickListener(view -> onApproveClick(holder, position, view));
        holder.date_info_approve_list.setOnClickListener(new ItemClickListener(position, 20));
        holder.riv_icon.setOnClickListener(new ItemClickListener(position, 17));
        holder.tv_action.setOnClickListener(new ItemClickListener(position, 19));
        dateCategoryUtil.bindCategory(dateInfo.getDateCategory(), holder.iv_categoryIcon, holder.tv_category);
        // Status must be non-null. For "01" the countdown decides the badge: 0 or less shows the
        // expired text and the 07 background, anything above shows the registering badge.
        if (dateInfo.getStatus().equals("01")) {
            if (dateItems.get(position).getRegisterCountdown() <= 0L) {
                holder.tv_date_progress.setText("已失效");
                holder.tv_date_progress.setBackgroundResource(R.drawable.date_state_07);
            } else {
                holder.tv_date_progress.setText("报名中");
                holder.tv_date_progress.setBackgroundResource(R.drawable.date_state_01);
            }
        } else {
            // Any other code goes through the two lookups below. Unknown codes fall back to the
            // "01" text and background.
            holder.tv_date_progress.setText(getCurrentDateStatus(dateInfo.getStatus()));
            holder.tv_date_progress.setBackgroundResource(getBackground(dateInfo.getStatus()));
        }
    }

    /**
     * 点赞按钮点击效果（内部使用）
     * @param holder
     * @param position
     * @param view
     */
    final void onApproveClick(DateHolder holder, int position, View view) {
        // The icon is set from the item's stored like state at click time. The animation starts
        // before the listener's dateApprove runs.
        holder.iv_approveImg.setImageResource(dateItems.get(position).isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        holder.set.start();
        if (dateItemClickListener != null) {
            dateItemClickListener.dateApprove(position);
        }
    }

    /**
     * 解析约会状态
     * @param status
     * @return
     */
    private String getCurrentDateStatus(String status) {
        // "02" and "03" share one label. A null status throws here, because switching on a String
        // calls hashCode.
        switch (status) {
            case "01":
                return "报名中";
            case "02":
            case "03":
                return "待见面";
            case "04":
                return "待评价";
            case "05":
                return "已完成";
            case "06":
                return "申诉中";
            case "07":
                return "已失效";
            default:
                return "报名中";
        }
    }

    /**
     * 根据约会状态获取约会状态的背景drawable
     * @param status
     * @return
     */
    private int getBackground(String status) {
        // Uses the same keys as getCurrentDateStatus, so each label has a matching background.
        // "02" and "03" share one drawable.
        switch (status) {
            case "01":
                return R.drawable.date_state_01;
            case "02":
            case "03":
                return R.drawable.date_state_0203;
            case "04":
                return R.drawable.date_state_04;
            case "05":
                return R.drawable.date_state_05;
            case "06":
                return R.drawable.date_state_06;
            case "07":
                return R.drawable.date_state_07;
            default:
                return R.drawable.date_state_01;
        }
    }

    /**
     * The count is data size plus one for a footer, one for a header view, and one for the empty
     * view only when the list is empty and an empty view is set. For example, 0 items with a
     * header and empty view gives 2, and 5 items with a header and footer gives 7.
     */
    @Override
    public int getItemCount() {
        dateSize = dateItems.size();
        if (dateItems != null) {
            int size = dateItems.size() + (isHasFooter() ? 1 : 0);
            return size + (getHeadView() == null ? 0 : 1) + (dateItems.size() == 0 && getEmptyView() != null ? 1 : 0);
        } else {
            return 0;
        }
    }

    /**
     * 条目各区域的点击事件分发
     */
    class ItemClickListener implements View.OnClickListener {
        /**
         * Position and click type are fixed when the row is bound.
         */
        int position, clickType;
        public ItemClickListener(int position, int clickType) {
            this.position = position;
            this.clickType = clickType;
        }
        @Override
        public void onClick(View v) {
            if (dateItemClickListener != null) {
                // Nothing happens when no listener is set or the type is none of 16 to 20.
                switch (this.clickType) {
                    case 18:
                        dateItemClickListener.dateApprove(position);
                        break;
                    case 20:
                        dateItemClickListener.showApproveList(position);
                        break;
                    case 17:
                        dateItemClickListener.showUserInfo(position);
                        break;
                    case 16:
                        dateItemClickListener.showDateDetail(position);
                        break;
                    case 19:
                        dateItemClickListener.action(position);
                        break;
                }
            }
        }
    }

}
