/*
 * RecyclerView adapter for the complaint timeline; it renders the list it was given by reference,
 * so the owner changes that list and then calls notifyDataSetChanged.
 */
package com.valvotra.chuge.ui.complain.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.complain.ComplainOperate;
import com.valvotra.chuge.util.DateUtil;

import java.util.List;

public class ComplainOperateAdapter extends RecyclerView.Adapter<ComplainOperateHolder> {

  private List<ComplainOperate> operates;

  public ComplainOperateAdapter(List<ComplainOperate> operates) {
    this.operates = operates;
  }

  @Override public ComplainOperateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complain_operate_item,
        parent, false);
    return new ComplainOperateHolder(view);
  }

  /**
   * The connector line is hidden on the last row, so a list of three shows lines under rows 0 and
   * 1 only; both branches set visibility because recycled holders keep the previous row's state.
   */
  @Override public void onBindViewHolder(ComplainOperateHolder holder, int position) {
    if (getItemCount() == 0){
      holder.v_line.setVisibility(View.GONE);
    }else {
      if (position == getItemCount() - 1){
        holder.v_line.setVisibility(View.GONE);
      }else {
        holder.v_line.setVisibility(View.VISIBLE);
      }
    }
    holder.tv_time.setText(DateUtil.formatMonthDayLine(operates.get(position).getOperateTime()));
    holder.tv_des.setText(operates.get(position).getOperateDescription());
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return operates == null ? 0 : operates.size();
  }
}
