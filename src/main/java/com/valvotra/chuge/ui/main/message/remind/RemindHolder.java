/*
 * Holds the views of one notice row, looked up once from the inflated item layout so the adapter
 * can fill them on each bind.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

/**
 * Its fields are public and are written directly by RemindAdapter. A lookup with a wrong id would
 * leave a field null, and binding would then fail.
 */
public class RemindHolder extends RecyclerView.ViewHolder {
    public ImageView head_iv;
    public TextView name_tv;
    public TextView desc_tv;
    public TextView time_tv;
    public ImageView thumbnail_iv;
    public ImageView approve_iv;
    public RelativeLayout rl_main;
    public View v_bottomLine;

    public RemindHolder(View itemView) {
        super(itemView);
        // This container, not the whole itemView, receives the row click listener.
        rl_main = (RelativeLayout) itemView.findViewById(R.id.date_remind_rl_main);//从这进入相应界面
        head_iv = (ImageView) itemView.findViewById(R.id.remind_item_head_iv);//头像
        name_tv = (TextView) itemView.findViewById(R.id.remind_item_name_tv);//昵称
        desc_tv = (TextView) itemView.findViewById(R.id.remind_item_desc_tv);//消息
        time_tv = (TextView) itemView.findViewById(R.id.remind_item_time_tv);//时间
        approve_iv = (ImageView) itemView.findViewById(R.id.remind_item_approve_iv);//赞
        thumbnail_iv = (ImageView) itemView.findViewById(R.id.remind_item_thumbnail_iv);//缩略图
        v_bottomLine = itemView.findViewById(R.id.remind_item_v_line);//底线
    }
}
