/*
 * Holds the views of one user list item, looked up once from the item's root view so they can be
 * reused without repeated findViewById calls. The public fields are assigned only in the
 * constructor.
 */
package com.valvotra.chuge.ui.people.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.RoundImageView;

public class UserItemViewHolder {
    public RelativeLayout mainLayout;

    public RoundImageView icon;

    public TextView name;

    public TextView distanceAndTime;

    public TextView sign;

    public View bottomLine;

    public ImageView badge;

    /**
     * The view must be the inflated user item layout. A missing id leaves its field null, and a
     * widget of another type makes the cast throw ClassCastException.
     */
    public UserItemViewHolder(View v){
        mainLayout = (RelativeLayout) v.findViewById(R.id.user_item_rl_main);
        icon = (RoundImageView) v.findViewById(R.id.user_item_user_icon);
        name = (TextView) v.findViewById(R.id.user_item_user_name);
        distanceAndTime = (TextView) v.findViewById(R.id.user_item_user_distance_and_time);
        sign = (TextView) v.findViewById(R.id.user_item_user_sign);
        bottomLine = v.findViewById(R.id.user_item_user_bottom_line);
        badge = (ImageView) v.findViewById(R.id.user_item_badge);
    }
}
