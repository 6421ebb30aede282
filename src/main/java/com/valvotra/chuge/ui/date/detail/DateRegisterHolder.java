/*
 * Holds the child views of a single registrant row, looked up once per inflated item so that the
 * adapter can fill them on every bind without searching the view tree again.
 */
package com.valvotra.chuge.ui.date.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

public class DateRegisterHolder extends RecyclerView.ViewHolder {
    public TextView tv_register_time;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public SexAgeView sav_age;
    public GenderRatingBar rb_rating;
    public TextView tv_distanceTime;
    public TextView tv_money;
    public TextView tv_choose;

    public DateRegisterHolder(View itemView) {
        super(itemView);

        tv_register_time = (TextView) itemView.findViewById(R.id.date_register_tv_register_time);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.date_register_riv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.date_register_tv_name);
        sav_age = (SexAgeView) itemView.findViewById(R.id.date_register_sav_gender);
        rb_rating = (GenderRatingBar) itemView.findViewById(R.id.date_register_rb_rate);
        tv_distanceTime = (TextView) itemView.findViewById(R.id.date_register_tv_distance_and_time);
        tv_money = (TextView) itemView.findViewById(R.id.date_register_tv_money);
        tv_choose = (TextView) itemView.findViewById(R.id.date_register_btn_chose);
        // Hidden by default; the adapter decides visibility each time it binds a row, based on
        // ownership and chosen state.
        tv_choose.setVisibility(View.GONE);
    }
}
