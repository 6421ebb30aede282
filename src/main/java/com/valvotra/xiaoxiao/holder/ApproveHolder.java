/*
 * Holds the child views of one approve-list row so a RecyclerView adapter can bind each item
 * without searching the view tree again. The constructor runs once per inflated row, looks up
 * every widget by id and keeps it in a public field, which the adapter fills on each bind and
 * reuses when the row is recycled.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.widget.GenderRatingBar;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

public class ApproveHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public TextView tv_distanceTime;
    public SexAgeView sav_age;
    public GenderRatingBar rb_credit;
    public View bottomLine;

    public ApproveHolder(View itemView) {
        super(itemView);

        // Each lookup is cast straight to the field's type, and an id that is absent from the row
        // layout leaves its field null.
        rl_main = (RelativeLayout) itemView.findViewById(R.id.approve_item_rl_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.approve_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.approve_item_user_name);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.approve_item_user_distance_and_time);
        sav_age = (SexAgeView) itemView.findViewById(R.id.approve_item_user_sex);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.approve_item_user_rate);
        bottomLine = (View) itemView.findViewById(R.id.approve_item_user_bottom_line);

    }
}
