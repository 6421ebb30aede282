/*
 * Renders the complaint handling timeline. Each row shows a formatted time and a description, and
 * a connector line appears on every row except the last. The caller's list is held by reference,
 * so the caller must notify after changing it.
 */
package com.valvotra.xiaoxiao.view.complain;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.ComplainOperateHolder;
import com.valvotra.xiaoxiao.model.ComplainOperate;
import com.valvotra.xiaoxiao.util.DateFormatUtil;

import java.util.List;

public class ComplainOperateAdapter extends RecyclerView.Adapter<ComplainOperateHolder> {

    private List<ComplainOperate> operates;

    public ComplainOperateAdapter(List<ComplainOperate> operates) {
        this.operates = operates;
    }

    @Override
    public ComplainOperateHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complain_operate_item, parent, false);
        return new ComplainOperateHolder(view);
    }

    @Override
    public void onBindViewHolder(final ComplainOperateHolder holder, final int position) {
        if (getItemCount() == 0) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            // The last row hides its connector so the timeline ends there. With 3 items, positions
            // 0 and 1 show the line and 2 hides it. Visibility is set on every bind because
            // holders are recycled.
            if (position == getItemCount() - 1) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }

        }
        // Times go through DateFormatUtil.formatDate before display.
        holder.tv_time.setText(DateFormatUtil.formatDate(operates.get(position).getOperateTime()));
        holder.tv_des.setText(operates.get(position).getOperateDescription());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return operates == null ? 0 : operates.size();
    }


}
