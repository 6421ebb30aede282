/*
 * Caches the views of one comment row for a RecyclerView adapter. The constructor finds the
 * container, avatar, name, gender view, time, content text and divider by id once, and the adapter
 * sets them on each bind, including when the holder is recycled for another comment.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.widget.RoundImageView;
import com.valvotra.xiaoxiao.widget.SexAgeView;

public class CommentHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_main;
    public RoundImageView riv_icon;
    public TextView tv_name;
    public SexAgeView sav_gender;
    public TextView tv_time;
    public TextView tv_content;
    public View v_line;

    public CommentHolder(View itemView) {
        super(itemView);

        rl_main = (RelativeLayout) itemView.findViewById(R.id.comment_rl_main);
        riv_icon = (RoundImageView) itemView.findViewById(R.id.comment_icon);
        tv_name = (TextView) itemView.findViewById(R.id.comment_name);
        tv_time = (TextView) itemView.findViewById(R.id.comment_time);
        tv_content = (TextView) itemView.findViewById(R.id.comment_content);
        sav_gender = (SexAgeView) itemView.findViewById(R.id.comment_user_sex);
        // The divider is cast only to View, so any widget type under that id fits.
        v_line = (View) itemView.findViewById(R.id.comment_line);

    }
}
