/*
 * Shows report reasons as a single-choice list. Each row shows the reason's text, coloured
 * differently when selected, with a divider under every row but the last. Clicking a row clears
 * every selection, selects that row and redraws the whole list.
 */
package com.valvotra.xiaoxiao.view.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.bean.ReportBean;
import com.valvotra.xiaoxiao.holder.ReportHolder;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportHolder> {

    private ArrayList<ReportBean> reports;
    private LayoutInflater inflater;
    private Context context;

    public ReportAdapter(Context context, ArrayList<ReportBean> reports) {
        this.reports = reports;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.report_item_layout, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        holder.tv_content.setText(reports.get(position).getReportMap().getValue());
        if (reports.get(position).isSelect()) {
            // Selected and unselected rows differ only in text colour.
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color_6eb));
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.text_color_010));
        }
        // The last row hides its divider line.
        if (position == getItemCount() - 1) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        holder.tv_content.setOnClickListener(new ReportItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    class ReportItemClickListener implements View.OnClickListener {
        int position;

        public ReportItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Everything is cleared first, so the toggle below always ends in true. Clicking a row
            // that is already selected leaves it selected, and at most one row is selected
            // afterwards.
            resetSelectState();
            reports.get(position).setSelect(!reports.get(position).isSelect());
            notifyDataSetChanged();
        }
    }

    private void resetSelectState() {
        for (ReportBean report : reports) {
            report.setSelect(false);
        }
    }
}
