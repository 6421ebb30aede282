/*
 * Looks up the views of one sound row once and builds two pulse animations that SoundAdapter
 * starts when the like or dislike icon is tapped.
 */
package com.valvotra.chuge.ui.sound;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.SexAgeView;

public class SoundHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView iv_head;
    public ImageView iv_flagMy;
    public TextView tv_play_time;
    public SexAgeView sexAgeView;
    public GenderRatingBar ratingBar;
    public TextView tv_time;
    public TextView tv_soundNum;
    public TextView tv_from;
    public TextView tv_reward;
    public ImageView iv_reward;
    public ImageView iv_approve;
    public TextView tv_approve_num;
    public RelativeLayout rl_main;
    public ImageView iv_tread;
    public TextView tv_tread_num;

    /**
     * set pulses the like icon and set2 the dislike icon; both are built once here and restarted
     * on every tap.
     */
    public AnimatorSet set = new AnimatorSet();
    public AnimatorSet set2 = new AnimatorSet();

    public SoundHolder(View itemView) {
        super(itemView);
        //初始化，关联
        iv_head = itemView.findViewById(R.id.sound_item_iv_head);
        iv_flagMy =itemView.findViewById(R.id.sound_item_iv_flag_my);
        tv_play_time = itemView.findViewById(R.id.sound_item_tv_play_time);
        sexAgeView = itemView.findViewById(R.id.sound_item_sav);
        ratingBar = itemView.findViewById(R.id.sound_item_grb_rate);
        tv_time = itemView.findViewById(R.id.sound_item_tv_time);
        tv_soundNum = itemView.findViewById(R.id.sound_item_tv_soundNum);
        tv_from = itemView.findViewById(R.id.sound_item_tv_from);
        tv_reward = itemView.findViewById(R.id.sound_item_tv_reward);
        iv_reward = itemView.findViewById(R.id.sound_item_iv_reward);
        iv_approve = itemView.findViewById(R.id.sound_item_iv_approve);
        tv_approve_num = itemView.findViewById(R.id.sound_item_tv_approve_num);
        rl_main = itemView.findViewById(R.id.sound_item_main);
        iv_tread = itemView.findViewById(R.id.sound_item_iv_tread);
        tv_tread_num = itemView.findViewById(R.id.sound_item_tv_tread_num);

        // Each animator scales its icon from 1 to 3 and back to 1, and the X and Y animators of
        // one icon run together, so the icon grows to triple size and shrinks back.
        ObjectAnimator animator_approve_x = ObjectAnimator.ofFloat(iv_approve, "scaleX", 1, 3, 1);
        ObjectAnimator animator_approve_y = ObjectAnimator.ofFloat(iv_approve, "scaleY", 1, 3, 1);
        ObjectAnimator animator2_tread_x = ObjectAnimator.ofFloat(iv_tread, "scaleX", 1, 3, 1);
        ObjectAnimator animator2_tread_y = ObjectAnimator.ofFloat(iv_tread, "scaleY", 1, 3, 1);

        // AnimatorSet.setDuration applies to every child animation, so each scale runs for 500 ms
        // whatever duration the animator had.
        set.setDuration(500);
        set.playTogether(animator_approve_x, animator_approve_y);
        set2.setDuration(500);
        set2.playTogether(animator2_tread_x, animator2_tread_y);

    }
}
