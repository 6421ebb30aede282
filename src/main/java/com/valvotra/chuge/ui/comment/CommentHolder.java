/*
 * Looks up the comment row's child views once for each inflated item and exposes them as public
 * fields, which CommentAdapter fills on every bind. The casts assume each id in the layout is of
 * the matching view type; a mismatch throws ClassCastException when the holder is built. v_line
 * stays a plain View because only its visibility is changed.
 */
package com.valvotra.chuge.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.widget.RoundImageView;
import com.valvotra.chuge.widget.SexAgeView;

public class CommentHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name, tv_time, tv_content;
    public SexAgeView sav_gender;
    public View v_line;

    public CommentHolder(View itemView) {
        super(itemView);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.comment_rl_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.comment_icon);
        tv_name = (TextView) itemView.findViewById(R.id.comment_name);
        tv_time = (TextView) itemView.findViewById(R.id.comment_time);
        tv_content = (TextView) itemView.findViewById(R.id.comment_content);
        sav_gender = (SexAgeView) itemView.findViewById(R.id.comment_user_sex);
        v_line = itemView.findViewById(R.id.comment_line);
    }
}
