/*
 * Keeps the views of one dynamic feed row for an adapter to bind: avatar, name, time, distance,
 * content, photo gallery, location, comment and approve counts, and the approve list. After
 * finding them by id, the constructor builds a scale animation on the approve icon but does not
 * start it. The AnimatorSet is a field, so each holder carries its own animation across recycling.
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
import com.valvotra.xiaoxiao.widget.GenderRatingBar;
import com.valvotra.xiaoxiao.widget.PhotoGalleryLayout;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

public class DynamicHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public TextView tv_time;
    public TextView tv_distance;
    public TextView tv_content;
    public TextView tv_comment;
    public ImageView iv_approve;
    public TextView tv_approve;
    public GenderRatingBar rb_credit;
    public PhotoGalleryLayout pgl_img;
    public SexAgeView sav_age;
    public TextView tv_address;
    public ApproveLayout approveLayout;

    // 点赞图标的缩放动画
    public AnimatorSet set = new AnimatorSet();

    public DynamicHolder(View itemView) {
        super(itemView);

        rl_main = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.dynamic_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.dynamic_item_user_name);
        tv_time = (TextView) itemView.findViewById(R.id.dynamic_item_user_time);
        tv_distance = (TextView) itemView.findViewById(R.id.dynamic_item_user_distance);
        tv_content = (TextView) itemView.findViewById(R.id.dynamic_item_user_content);
        tv_comment = (TextView) itemView.findViewById(R.id.dynamic_item_user_comment_num);
        iv_approve = (ImageView) itemView.findViewById(R.id.dynamic_item_user_iv_approve);
        tv_approve = (TextView) itemView.findViewById(R.id.dynamic_item_user_approve_num);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.dynamic_item_user_rate);
        pgl_img = (PhotoGalleryLayout) itemView.findViewById(R.id.dynamic_item_photo_gallery);
        sav_age = (SexAgeView) itemView.findViewById(R.id.dynamic_item_user_sex);
        tv_address = (TextView) itemView.findViewById(R.id.dynamic_item_user_location);
        approveLayout = (ApproveLayout) itemView.findViewById(R.id.dynamic_item_approve_list);


        // iv_approve is assigned above, before ofFloat records it as the target. The values 1, 3,
        // 1 are evenly spaced keyframes: the icon reaches three times its size halfway through and
        // ends at its normal size.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_approve, "scaleX", 1, 3, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_approve, "scaleY", 1, 3, 1);
        // The 500 ms set duration applies to both children, giving roughly 250 ms of growth and
        // 250 ms of shrinking, and playTogether runs the X and Y scales in step.
        set.setDuration(500);
        set.playTogether(animator1, animator2);
    }
}
