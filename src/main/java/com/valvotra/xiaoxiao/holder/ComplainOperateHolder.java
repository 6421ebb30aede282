/*
 * Holds the time text, description text and divider line of one complaint operation row, each
 * looked up by id once in the constructor for the adapter to fill on every bind.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

public class ComplainOperateHolder extends RecyclerView.ViewHolder {

    public TextView tv_time;
    public TextView tv_des;
    public View v_line;

    public ComplainOperateHolder(View itemView) {
        super(itemView);

        tv_time = (TextView) itemView.findViewById(R.id.complain_operate_tv_time);
        tv_des = (TextView) itemView.findViewById(R.id.complain_operate_tv_des);
        v_line = (View) itemView.findViewById(R.id.complain_operate_v_line);
    }
}
