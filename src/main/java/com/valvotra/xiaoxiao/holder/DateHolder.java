/*
 * Holds every widget of one date listing row, from the poster's avatar, name and rating to the
 * date details, price, comment count and approve controls, so the adapter can bind a listing
 * without repeated lookups. The constructor finds all the views by id and then prepares a scale
 * animation on the approve icon, which it does not start. Because the AnimatorSet is a per-holder
 * field, each row keeps its own animation, and that animation stays with the holder through
 * recycling.
 */
package com.valvotra.xiaoxiao.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.widget.ApproveLayout;
import com.valvotra.xiaoxiao.widget.DrawCenterTextView;
import com.valvotra.xiaoxiao.widget.GenderRatingBar;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

public class DateHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;

    // 照片
    public PhotoGalleryLayout photoGalleryLayout;

    // 用户头像
    public RoundImageView riv_icon;
    // 用户名称
    public TextView tv_name;
    // 用户与约会者的距离和时差
    public TextView tv_distanceTime;
    // 约会的详细内容
    public TextView tv_content;
    // 用户签名
    public TextView tv_signature;
    public TextView tv_enterNum;

    // 约会目标的性别
    public TextView tv_targetGender;

    // 约会的时间
    public TextView tv_endTime;

    // 约会费用的支付类型
    public TextView tv_payType;

    // 约会支付的金额
    public TextView tv_payPrice;

    public TextView tv_commentNum;

    public ImageView iv_approveImg;

    public TextView tv_approveTv;

    public TextView tv_category;
    public ImageView iv_categoryIcon;

    public SexAgeView sav_genderAge;

    public GenderRatingBar rb_credit;

    public DrawCenterTextView tv_action;

    public TextView tv_date_progress;

    // 点赞图标的缩放动画
    public AnimatorSet set = new AnimatorSet();

    public ApproveLayout date_info_approve_list;

    public DateHolder(View itemView) {
        super(itemView);

        rl_main = (RelativeLayout) itemView.findViewById(R.id.date_info_rl_main);
        photoGalleryLayout = (PhotoGalleryLayout) itemView.findViewById(R.id.date_info_item_photo_gallery);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.date_info_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.date_info_item_user_name);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.date_info_item_user_distance_and_time);
        tv_signature = (TextView) itemView.findViewById(R.id.date_info_item_user_sign);
        tv_content = (TextView) itemView.findViewById(R.id.date_info_item_detail);
        tv_enterNum = (TextView) itemView.findViewById(R.id.date_info_item_statue_num);
        tv_targetGender = (TextView) itemView.findViewById(R.id.date_info_item_base_info_hope);
        tv_endTime = (TextView) itemView.findViewById(R.id.date_info_item_push_time);
        tv_payType = (TextView) itemView.findViewById(R.id.date_info_item_base_info_type);
        tv_payPrice = (TextView) itemView.findViewById(R.id.date_info_item_base_info_money);
        tv_commentNum = (TextView) itemView.findViewById(R.id.date_info_item_comment_num);
        iv_approveImg = (ImageView) itemView.findViewById(R.id.date_info_item_approve_img);
        tv_approveTv = (TextView) itemView.findViewById(R.id.date_info_item_approve_tv);
        tv_category = (TextView) itemView.findViewById(R.id.date_info_item_date_category);
        iv_categoryIcon = (ImageView) itemView.findViewById(R.id.date_info_item_date_category_icon);
        sav_genderAge = (SexAgeView) itemView.findViewById(R.id.date_info_item_user_sex);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.date_info_item_user_rate);
        tv_action = (DrawCenterTextView) itemView.findViewById(R.id.date_info_item_action);
        tv_date_progress = (TextView) itemView.findViewById(R.id.date_progress_tv);
        date_info_approve_list = (ApproveLayout) itemView.findViewById(R.id.date_info_approve_list);


        // iv_approveImg must already be assigned above, because ofFloat records the reference it
        // receives as the target. The values 1, 3, 1 are evenly spaced keyframes: the icon grows
        // to three times its size at the midpoint and returns to its normal size at the end.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_approveImg, "scaleX", 1, 3, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_approveImg, "scaleY", 1, 3, 1);
        // The set's 500 ms duration applies to both children, giving about 250 ms of growth and
        // 250 ms of shrinking. playTogether starts the X and Y scales at once, so the icon grows
        // evenly instead of stretching along one axis first.
        set.setDuration(500);
        set.playTogether(animator1, animator2);



    }
}
