/*
 * Caches the views of one rating row for an adapter: the rater's avatar, name and gender view, a
 * RatingBar for the score, the comment text, a category icon and name, a rate type icon and the
 * time. All of them are found by id once in the constructor and reused whenever the holder is
 * recycled.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

public class RateHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public SexAgeView sav_age;
    public RatingBar ratingBar;
    public TextView tv_content;
    public ImageView iv_category;
    public TextView tv_category;
    public ImageView iv_rateType;
    public TextView tv_time;

    public RateHolder(View itemView) {
        super(itemView);

        rl_main = (RelativeLayout) itemView.findViewById(R.id.rate_item_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.rate_item_riv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.rate_item_tv_name);
        sav_age = (SexAgeView) itemView.findViewById(R.id.rate_item_user_sex);
        // This score is a plain RatingBar, not the GenderRatingBar used in rows such as
        // PersonHolder, so it is set through the standard RatingBar methods.
        ratingBar = (RatingBar) itemView.findViewById(R.id.rate_item_user_rate);
        tv_content = (TextView) itemView.findViewById(R.id.rate_item_tv_rate_content);
        iv_category = (ImageView) itemView.findViewById(R.id.rate_item_iv_category);
        tv_category = (TextView) itemView.findViewById(R.id.rate_item_tv_category);
        iv_rateType = (ImageView) itemView.findViewById(R.id.rate_item_iv_rate_type);
        tv_time = (TextView) itemView.findViewById(R.id.rate_item_tv_time);
    }
}
