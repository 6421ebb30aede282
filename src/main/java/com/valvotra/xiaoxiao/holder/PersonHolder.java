/*
 * Caches the views of one user row for an adapter to bind: avatar, name, distance and time,
 * signature, date state, gender view, rating and bottom line.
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

public class PersonHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public TextView tv_distanceTime;
    public TextView tv_signature;
    public TextView tv_userDateState;
    public SexAgeView sav_age;
    public GenderRatingBar rb_credit;
    public View bottomLine;

    public PersonHolder(View itemView) {
        super(itemView);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.user_item_rl_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.user_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.user_item_user_name);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.user_item_user_distance_and_time);
        tv_signature = (TextView) itemView.findViewById(R.id.user_item_user_sign);
        tv_userDateState = (TextView) itemView.findViewById(R.id.user_item_date_state);
        // The date state text starts hidden when the holder is created. That happens once per
        // holder, so after recycling it keeps whatever visibility the previous bind gave it, and
        // an adapter that shows it for some users must hide it again for the rest.
        tv_userDateState.setVisibility(View.GONE);
        sav_age = (SexAgeView) itemView.findViewById(R.id.user_item_user_sex);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.user_item_user_rate);
        bottomLine = (View) itemView.findViewById(R.id.user_item_user_bottom_line);
    }
}
