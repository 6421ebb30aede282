/*
 * View holder for one report reason row, caching the clickable text and the separator line that
 * ReportAdapter hides on the last row.
 */
package com.valvotra.chuge.ui.complain.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class ReportHolder extends RecyclerView.ViewHolder {

  public TextView tv_content;

  public View v_line;

  public ReportHolder(View itemView) {
    super(itemView);
    tv_content = (TextView) itemView.findViewById(R.id.report_tv_detail);
    v_line = itemView.findViewById(R.id.report_v_line);
  }
}
