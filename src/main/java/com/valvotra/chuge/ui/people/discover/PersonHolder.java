/*
 * Holds the views of one user row in a RecyclerView, so an adapter can bind data without looking
 * views up again. The constructor resolves every child view once. The date-state text starts
 * hidden, so an adapter must make it visible before it can be shown.
 */
package com.valvotra.chuge.ui.people.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.HobbiesLayout;
import com.valvotra.chuge.widget.SexAgeView;

public class PersonHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl_main;
    public SimpleDraweeView riv_icon;
    public TextView tv_name,tv_distanceTime,tv_signature,tv_userDateState;
    public SexAgeView sav_age;
    public GenderRatingBar rb_credit;
    public HobbiesLayout hobbiesLayout;
    public View bottomLine,signatureLine;
    public ImageView iv_badge;

    /**
     * Each cast assumes the layout defines these ids with these view types; a view of another type
     * makes the cast throw when the holder is created.
     */
    public PersonHolder(View itemView) {
        super(itemView);

        rl_main= (RelativeLayout) itemView.findViewById(R.id.user_item_rl_main);
        riv_icon= (SimpleDraweeView) itemView.findViewById(R.id.user_item_user_icon);
        tv_name= (TextView) itemView.findViewById(R.id.user_item_user_name);
        tv_distanceTime= (TextView) itemView.findViewById(R.id.user_item_user_distance_and_time);
        tv_signature= (TextView) itemView.findViewById(R.id.user_item_user_sign);
        tv_userDateState= (TextView) itemView.findViewById(R.id.user_item_date_state);
        tv_userDateState.setVisibility(View.GONE);
        sav_age= (SexAgeView) itemView.findViewById(R.id.user_item_user_sex);
        rb_credit= (GenderRatingBar) itemView.findViewById(R.id.user_item_user_rate);
        bottomLine=itemView.findViewById(R.id.user_item_user_bottom_line);
        signatureLine=itemView.findViewById(R.id.user_item_user_sign_line);
        hobbiesLayout= (HobbiesLayout) itemView.findViewById(R.id.user_item_user_info_hobs);
        iv_badge= (ImageView) itemView.findViewById(R.id.user_item_badge);
    }
}
