/*
 * Shows a single-choice list of complaint reasons as radio buttons. Each ReasonItem wraps a reason
 * bean with a checked flag. A tap clears every flag, sets the tapped one, reports its code to the
 * listener and redraws the whole list, so at most one button shows checked. The item list belongs
 * to the caller and is shared by reference.
 */
package com.valvotra.xiaoxiao.view.complain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.model.ComplainReasonResult;

import java.util.List;

public class ComplainReasonAdapter extends RecyclerView.Adapter<ComplainReasonAdapter.ReasonHolder> {

    private List<ReasonItem> reasons;
    private LayoutInflater inflater;
    private ReasonClickListener listener;

    public ComplainReasonAdapter(Context context, List<ReasonItem> reasons) {
        this.reasons = reasons;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ReasonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.complain_reason_item_layout, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReasonHolder holder, final int position) {
        // Checked state comes from the item, not the button, so a recycled holder does not carry
        // over the previous row's state.
        holder.reason.setChecked(reasons.get(position).getChecked());
        holder.reason.setText(reasons.get(position).getCodeInfo().getValue());
        holder.reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearStatus();
                // getAdapterPosition is read at click time, because the position captured at bind
                // time can be stale after the list changes.
                reasons.get(holder.getAdapterPosition()).setChecked(true);
                if (listener != null) {
                    // The listener is optional; the code is reported only after the flags are
                    // updated.
                    listener.ReasonSelected(reasons.get(holder.getAdapterPosition()).getCodeInfo().getCode());
                }
                // A full refresh is needed because the previously checked row changes too.
                notifyDataSetChanged();
            }
        });
    }

    private void clearStatus() {
        for (ReasonItem item : reasons) item.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }


    class ReasonHolder extends RecyclerView.ViewHolder {
        public RadioButton reason;

        public ReasonHolder(View itemView) {
            super(itemView);
            reason = (RadioButton) itemView.findViewById(R.id.complain_rb_reason);
        }
    }

    /**
     * Receives the code string of the reason just chosen.
     */
    public interface ReasonClickListener {
        void ReasonSelected(String code);
    }


    //作用增加 checked 状态
    public static class ReasonItem {
        /**
         * Starts false, so no reason is preselected.
         */
        private boolean checked = false;
        private ComplainReasonResult.AdpCodeInfosBean codeInfo;

        public ReasonItem(ComplainReasonResult.AdpCodeInfosBean codeInfo) {
            this.codeInfo = codeInfo;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public ComplainReasonResult.AdpCodeInfosBean getCodeInfo() {
            return codeInfo;
        }
    }

}
