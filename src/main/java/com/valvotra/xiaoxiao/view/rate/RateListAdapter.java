/*
 * Binds a list of EvaluationInfo to rate_item_layout rows through RateHolder: avatar, name, credit
 * stars, gender and age, text, rating icon, date category and time. It keeps the list reference it
 * is given, so the caller changes that list and then notifies the adapter. getItemCount adds slots
 * the base CommonAdapter can use for a footer, and for an empty view when there is no data. Row
 * taps go to an optional listener.
 */
package com.valvotra.xiaoxiao.view.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.RateHolder;
import com.valvotra.xiaoxiao.model.EvaluationInfo;
import com.valvotra.xiaoxiao.util.DateCategoryUtil;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.view.common.CommonAdapter;

import java.util.List;

public class RateListAdapter extends CommonAdapter<RateHolder> {
    private Context context;
    private List<EvaluationInfo> evaluationInfos;
    private LayoutInflater inflater;
    private DateCategoryUtil dateCategoryUtil;
    /**
     * Optional; taps are ignored while it is null.
     */
    private RateItemListener listener;

    public interface RateItemListener {
        void rateItemClick(int position);
    }

    public void setListener(RateItemListener listener) {
        this.listener = listener;
    }

    public RateListAdapter(Context context, List<EvaluationInfo> evaluationInfos) {
        this.context = context;
        this.evaluationInfos = evaluationInfos;
        this.inflater = LayoutInflater.from(context);
        this.dateCategoryUtil = new DateCategoryUtil();
    }

    @Override
    public RateHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rate_item_layout, parent, false);
        return new RateHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RateHolder holder, int position) {
        EvaluationInfo evaluationInfo = evaluationInfos.get(position);
        ImageLoader2.load(context, evaluationInfo.getUserHeadPhoto(), holder.riv_icon, true);
        holder.tv_name.setText(evaluationInfo.getUserNickName());
        holder.ratingBar.setRating(evaluationInfo.getUserCredit());
        holder.sav_age.setGenderAge(GenderUtil.getGender(evaluationInfo.getUserGender()), DateFormatUtil.getAge(evaluationInfo.getUserBirth()));
        holder.tv_content.setText(evaluationInfo.getEvaluateContent());
        // Type codes map to icons as "00" low, "01" middle, "02" high; any other code also shows
        // the high icon.
        switch (evaluationInfo.getEvaluateType()) {
            case "00":
                holder.iv_rateType.setImageResource(R.drawable.icon_low_rate);
                break;
            case "01":
                holder.iv_rateType.setImageResource(R.drawable.icon_middle_rate);
                break;
            case "02":
                holder.iv_rateType.setImageResource(R.drawable.icon_hight_rate);
                break;
            default:
                holder.iv_rateType.setImageResource(R.drawable.icon_hight_rate);
                break;
        }

        // The same DateCategoryUtil is reused for every row, filling both the category icon and
        // its label.
        dateCategoryUtil.bind(evaluationInfos.get(position).getDateCategory(), holder.iv_category, holder.tv_category);
        holder.tv_time.setText(DateFormatUtil.formatTime(evaluationInfos.get(position).getCreateTime()));

        holder.rl_main.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not the bound position, so it follows later
                // moves; RecyclerView gives -1 if the row has since been removed.
                listener.rateItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Stores the plain data count in the inherited dateSize field, apart from the extra slots
        // counted below.
        dateSize = evaluationInfos.size();
        // Data rows plus one footer slot when present, plus one empty-view slot only when the list
        // is empty. Example: 5 items with a footer gives 6; 0 items, no footer and an empty view
        // set gives 1.
        int size = 0;
        if (evaluationInfos != null) {
            size += evaluationInfos.size();
            size += isHasFooter() ? 1 : 0;
            if (evaluationInfos.size() == 0) {
                size += getEmptyView() != null ? 1 : 0;
            }
        }

        return size;
    }
}
