/*
 * Caches the child views of one evaluation list row, so binding can set the avatar, name, gender
 * and age, credit rating, text, date category, rating icon and time without repeated lookups.
 */
package com.valvotra.chuge.ui.rate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

/**
 * Fields are public so the adapter writes to them directly during onBindItemViewHolder.
 */
public class RateHolder extends RecyclerView.ViewHolder {
    /**
     * 列表项主要容器
     */
    public RelativeLayout rl_main;
    /**
     * 头像
     */
    public RoundImageView riv_icon;
    /**
     * 昵称
     */
    public TextView tv_name;
    /**
     * 性别年龄控件
     */
    public SexAgeView sav_age;
    /**
     * 性别对应的信用评分
     */
    public GenderRatingBar ratingBar;
    /**
     * 评论内容
     */
    public TextView tv_content;
    /**
     * 约会类别图标
     */
    public ImageView iv_category;
    /**
     * 约会类别
     */
    public TextView tv_category;
    /**
     * 评价类型图标
     */
    public ImageView iv_rateType;
    /**
     * 评论时间
     */
    public TextView tv_time;


    public RateHolder(View itemView) {
        super(itemView);

        // Each lookup runs once per holder, when RecyclerView creates it. The casts assume
        // rate_item_layout declares these ids with these view types; otherwise a
        // ClassCastException is thrown here, and a missing id leaves the field null.
        rl_main = (RelativeLayout) itemView.findViewById(R.id.rate_item_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.rate_item_riv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.rate_item_tv_name);
        sav_age = (SexAgeView) itemView.findViewById(R.id.rate_item_user_sex);
        ratingBar = (GenderRatingBar) itemView.findViewById(R.id.rate_item_user_rate);
        tv_content = (TextView) itemView.findViewById(R.id.rate_item_tv_rate_content);
        iv_category = (ImageView) itemView.findViewById(R.id.rate_item_iv_category);
        tv_category = (TextView) itemView.findViewById(R.id.rate_item_tv_category);
        iv_rateType = (ImageView) itemView.findViewById(R.id.rate_item_iv_rate_type);
        tv_time = (TextView) itemView.findViewById(R.id.rate_item_tv_time);
    }
}
