/*
 * Single-choice list of report reasons: each row shows a reason's text, coloured by its selected
 * flag, and a click clears every flag before toggling the clicked row, then redraws the whole
 * list. Selection lives in the ReportBean objects themselves, which the owning dialog reads when
 * the user confirms.
 */
package com.valvotra.chuge.ui.complain.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.ReportBean;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportHolder> {

  private LayoutInflater inflater;
  private ArrayList<ReportBean> reports;
  private Context context;

  public ReportAdapter(Context context, ArrayList<ReportBean> reports) {
    this.reports = reports;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.report_item_layout, parent, false);
    return new ReportHolder(view);
  }

  @Override public void onBindViewHolder(ReportHolder holder, int position) {
    holder.tv_content.setText(reports.get(position).getReportMap().getValue());
    // Both colours are set explicitly because rows are recycled and would otherwise keep a
    // previous row's colour.
    if (reports.get(position).isSelect()){
      holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color_51c));
    }else {
      holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color_010));
    }
    if (position == getItemCount() - 1) {
      holder.v_line.setVisibility(View.GONE);
    }else {
      holder.v_line.setVisibility(View.VISIBLE);
    }
    // A new listener per bind captures this row's position; it stays current because every
    // selection change calls notifyDataSetChanged, which rebinds all rows.
    holder.tv_content.setOnClickListener(new ReportItemClickListener(position));
  }

  @Override public int getItemCount() {
    return reports == null ? 0 : reports.size();
  }

  private void resetSelectState(){
    for (ReportBean bean : reports){
      bean.setSelect(false);
    }
  }

  class ReportItemClickListener implements View.OnClickListener{

    int position;

    public ReportItemClickListener(int pos) {
      position = pos;
    }

    @Override public void onClick(View view) {
      resetSelectState();
      // resetSelectState has just cleared this flag, so the toggle always sets it true; clicking
      // an already selected row keeps it selected.
      reports.get(position).setSelect(!reports.get(position).isSelect());
      notifyDataSetChanged();
    }
  }

}
