/*
 * Caches the views of one registration row on a date for an adapter to bind: the registrant's
 * avatar, name, gender view, rating, distance and time, money and a choose button.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

public class DateRegisterHolder extends RecyclerView.ViewHolder {

    public TextView tv_register_time;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public SexAgeView sav_age;
    public RatingBar rb_rating;
    public TextView tv_distanceTime;
    public TextView tv_money;
    public TextView tv_choose;

    public DateRegisterHolder(View itemView) {
        super(itemView);

        tv_register_time = (TextView) itemView.findViewById(R.id.date_register_tv_register_time);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.date_register_riv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.date_register_tv_name);
        sav_age = (SexAgeView) itemView.findViewById(R.id.date_register_sav_gender);
        rb_rating = (RatingBar) itemView.findViewById(R.id.date_register_rb_rate);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.date_register_tv_distance_and_time);
        tv_money = (TextView) itemView.findViewById(R.id.date_register_tv_money);
        tv_choose = (TextView) itemView.findViewById(R.id.date_register_btn_chose);
        // The button is hidden once at creation. The constructor runs only when the holder is
        // first made, so a recycled row keeps whatever visibility the last bind left. An adapter
        // that shows this button must therefore hide it again for rows that should not have it.
        tv_choose.setVisibility(View.GONE);
    }
}
