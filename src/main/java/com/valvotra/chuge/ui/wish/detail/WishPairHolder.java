/*
 * Binds one pairing partner's row in the wish detail list: avatar, nickname, pair date, wish text,
 * gender and age, and credit rating. fillData runs on each bind and installs a new click handler
 * that reports the bound position to the adapter's listener.
 */
package com.valvotra.chuge.ui.wish.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.wish.WishMDB;
import com.valvotra.chuge.model.wish.WishPairInfo;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

public class WishPairHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rl_main;
    private RoundImageView header; //头像
    private TextView tv_name;  //名字
    private TextView tv_time; //配对时间
    private TextView tv_content; //心愿
    private SexAgeView sav_age;
    private GenderRatingBar rb_credit;

    public WishPairHolder(View itemView) {
        super(itemView);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.pair_item_rl_main);
        header = (RoundImageView) itemView.findViewById(R.id.pair_item_header);
        tv_name = (TextView) itemView.findViewById(R.id.pair_item_tv_name);
        tv_time = (TextView) itemView.findViewById(R.id.pair_item_tv_pair_time);
        tv_content = (TextView) itemView.findViewById(R.id.pair_item_tv_content);

        sav_age = (SexAgeView) itemView.findViewById(R.id.pair_item_sav_gender);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.pair_item_grb_rate);
    }

    public void fillData(WishPairInfo info, int position,WishPairAdapter.ItemClickListener l){
        PeopleInfo info1 = info.getPeopleInfo();
        WishMDB wishMDB = info.getWishMDB();
        GlideUtil.loadAvatar(header.getContext(),info1.getHeadPhoto(),header,true);
        tv_name.setText(info1.getNickName());
        // The match time is formatted by DateUtil.formatMonthDash and prefixed with 配对于.
        tv_time.setText("配对于"+ DateUtil.formatMonthDash(info.getMatchTime()));
        tv_content.setText(wishMDB.getContent());

        // Age is derived from the birth value with DateUtil.getYearsSince, and the gender is
        // mapped to an index for the view.
        sav_age.setGenderAge(GenderUtil.getGenderIndex(info1.getGender()), DateUtil.getYearsSince(info1.getBirth()));
        rb_credit.setGenderRating(info1.getGender(),info1.getPersonalCredit());
        // The lambda captures position at bind time. A recycled holder gets a new handler on its
        // next bind, so the reported index matches the row as last bound.
        rl_main.setOnClickListener(view -> onPairItemClick(l, position, view));
    }

    /**
     * A null listener makes taps do nothing, and the view argument is not used.
     */
    static void onPairItemClick(WishPairAdapter.ItemClickListener listener,int position,View view){
        if (listener!=null)
            listener.itemClick(position);
    }
}
