/*
 * Holds one score list row's views, found once by id, so ScoreAdapter can fill the name, distance
 * and time, gender and age, credit rating and avatar, set the row click, and show or hide the
 * bottom divider.
 */
package com.valvotra.chuge.ui.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

public class ScoreHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public TextView tv_distanceTime;
    public SexAgeView sav_age;
    public GenderRatingBar rb_credit;
    public View bottomLine;

    /**
     * Each cast assumes the row layout uses the matching widget type for that id.
     */
    public ScoreHolder(View itemView) {
        super(itemView);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.score_item_rl_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.score_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.score_item_user_name);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.score_item_user_distance_and_time);
        sav_age = (SexAgeView) itemView.findViewById(R.id.score_item_user_sex);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.score_item_user_rate);
        // Kept as a plain View because the adapter only changes its visibility.
        bottomLine = itemView.findViewById(R.id.score_item_user_bottom_line);
    }

}
