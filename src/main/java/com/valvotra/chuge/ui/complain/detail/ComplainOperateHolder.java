/*
 * View holder for one timeline row, caching the time text, the description text and the connector
 * line that the adapter hides on the last row.
 */
package com.valvotra.chuge.ui.complain.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class ComplainOperateHolder extends RecyclerView.ViewHolder {

  public TextView tv_time, tv_des;

  public View v_line;

  public ComplainOperateHolder(View itemView) {
    super(itemView);
    tv_time = (TextView) itemView.findViewById(R.id.complain_operate_tv_time);
    tv_des = (TextView) itemView.findViewById(R.id.complain_operate_tv_des);
    v_line = itemView.findViewById(R.id.complain_operate_v_line);
  }
}
