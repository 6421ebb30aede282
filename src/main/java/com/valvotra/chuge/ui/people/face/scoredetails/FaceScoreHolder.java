/*
 * Holds the views of one billboard row inflated from face_score_item, so OnTheListAdapter can fill
 * them on each bind without looking them up again.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;

public class FaceScoreHolder extends RecyclerView.ViewHolder {

    public TextView date;
    public TextView name;
    public SimpleDraweeView head;
    /**
     * Although it is a TextView, it carries the badge: the adapter sets its background image, its
     * padding and the number shown on it.
     */
    public TextView ranking;//排名
    public RelativeLayout mian;

    public FaceScoreHolder(View itemView) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.face_score_item_tv_date);
        name = (TextView) itemView.findViewById(R.id.face_score_item_tv_name);
        head = (SimpleDraweeView) itemView.findViewById(R.id.face_score_item_iv_head);
        ranking = (TextView) itemView.findViewById(R.id.face_score_item_iv_flag_top_other);
        mian = (RelativeLayout) itemView.findViewById(R.id.face_score_item_rl_main);
    }
}
