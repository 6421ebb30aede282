/*
 * Caches the views of one report row for a RecyclerView. The constructor looks up the detail
 * TextView and a line View once, so binding code can reuse these public fields for each row.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

public class ReportHolder extends RecyclerView.ViewHolder {
  public ReportHolder(View itemView) {
    super(itemView);
    tv_content = (TextView) itemView.findViewById(R.id.report_tv_detail);
    v_line = itemView.findViewById(R.id.report_v_line);
  }

  public TextView tv_content;
  public View v_line;
}
