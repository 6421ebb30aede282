/*
 * Shows complaint reasons as a single-choice list of radio buttons and reports the code of the
 * chosen reason. Selection state lives in each ReasonItem rather than in the button, so
 * onBindViewHolder restores it on recycled rows. A tap clears every item, checks the tapped one,
 * passes its bean's code to the listener and redraws the whole list.
 */
package com.valvotra.chuge.ui.complain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.complain.ComplainReasonResult;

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
        View v = inflater.inflate(R.layout.complain_reason_item_layout, parent, false);
        return new ReasonHolder(v);
    }

    @Override
    public void onBindViewHolder(ReasonHolder holder, int position) {
        holder.reason.setChecked(reasons.get(position).isChecked());
        holder.reason.setText(reasons.get(position).getBean().getValue());
        holder.reason.setOnClickListener(v -> {
            // The position is read at click time instead of the one captured at bind time. A row
            // that is being removed reports NO_POSITION and is ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Clearing every item first keeps at most one checked. The notifyDataSetChanged that
            // follows redraws the previously checked button as unchecked.
            clearStatus();
            reasons.get(holder.getAdapterPosition()).setChecked(true);
            if (listener != null) {
                listener.ReasonSelected(reasons.get(holder.getAdapterPosition()).getBean().getCode());
            }
            notifyDataSetChanged();
        });
    }

    private void clearStatus() {
        for (ReasonItem item : reasons) {
            item.setChecked(false);
        }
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

    public interface ReasonClickListener {
        void ReasonSelected(String reason);
    }


    /**
     * Pairs a reason bean with its own checked flag, which starts false and is changed only
     * through setChecked.
     */
    public static class ReasonItem {
        private boolean checked = false;
        private ComplainReasonResult.AdpCodeInfosBean bean;

        public ReasonItem(ComplainReasonResult.AdpCodeInfosBean bean) {
            this.bean = bean;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public ComplainReasonResult.AdpCodeInfosBean getBean() {
            return bean;
        }
    }
}
