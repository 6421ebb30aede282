/*
 * Holds the views of one tipping-user row. Each view is found by id once in the constructor, so
 * RewardAdapter's bind step can set text, images and visibility without searching the layout
 * again. The fields are public so the adapter can reach them directly.
 */
package com.valvotra.chuge.ui.sound.reward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

public class RewardHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public TextView tv_distanceTime;
    public SexAgeView sav_age;
    public GenderRatingBar rb_credit;
    /**
     * RewardAdapter hides this separator only for the last adapter position.
     */
    public View bottomLine;
    /**
     * Shown only when the adapter is in send-user mode; otherwise it is set to GONE.
     */
    public TextView tv_money;

    public RewardHolder(View itemView) {
        super(itemView);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.reward_item_rl_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.reward_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.reward_item_user_name);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.reward_item_user_distance_and_time);
        sav_age = (SexAgeView) itemView.findViewById(R.id.reward_item_user_sex);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.reward_item_user_rate);
        bottomLine = itemView.findViewById(R.id.reward_item_user_bottom_line);
        tv_money = (TextView) itemView.findViewById(R.id.reward_item_money);
    }
}
