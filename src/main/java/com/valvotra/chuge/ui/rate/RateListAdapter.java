/*
 * Binds evaluation entries to RateHolder rows and reports clicks by adapter position. The list is
 * the same ArrayList instance that RateListHelper owns, mutates and then signals with
 * notifyDataSetChanged, so the adapter keeps no copy of its own. Footer and empty-view rows are
 * counted through CommonAdapter's state.
 */
package com.valvotra.chuge.ui.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.EvaluationInfo;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.CategoryViewBinder;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.util.List;

public class RateListAdapter extends CommonAdapter<RateHolder> {

    private List<EvaluationInfo> evaluationInfos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps a date category to its icon and label views.
     */
    private CategoryViewBinder dateCategoryUtil;
    private RateItemListener listener;

    public RateListAdapter(Context context, List<EvaluationInfo> evaluationInfos){
        this.context = context;
        this.evaluationInfos = evaluationInfos;
        this.inflater = LayoutInflater.from(context);
        dateCategoryUtil = new CategoryViewBinder();
    }

    /**
     * Implemented by RateListHelper, which opens the date behind the clicked evaluation.
     */
    public interface RateItemListener{
        void rateItemClick(int position);
    }

    public void setListener(RateItemListener listener){
        this.listener = listener;
    }

    @Override
    public RateHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rate_item_layout, parent, false);
        return new RateHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RateHolder holder, int position) {
        EvaluationInfo evaluationInfo = evaluationInfos.get(position);
        GlideUtil.loadAvatar(context, evaluationInfo.getUserHeadPhoto(), holder.riv_icon, true);
        holder.tv_name.setText(evaluationInfo.getUserNickName());
        // 信用评分
        holder.ratingBar.setGenderRating(evaluationInfo.getUserGender(),evaluationInfo.getUserCredit());
        // Age is the number of years since the birth value, and the gender string is turned into
        // the index SexAgeView expects.
        holder.sav_age.setGenderAge(GenderUtil.getGenderIndex(evaluationInfo.getUserGender()), DateUtil.getYearsSince(evaluationInfo.getUserBirth()));
        // 设置评论内容
        holder.tv_content.setText(evaluationInfo.getEvaluateContent());
        // 设置评价
        switch (evaluationInfo.getEvaluateType()) {
            case "00":// 差评
                holder.iv_rateType.setImageResource(R.drawable.icon_low_rate);
                break;
            case "01":// 中评
                holder.iv_rateType.setImageResource(R.drawable.icon_middle_rate);
                break;
            case "02":// 好评
                holder.iv_rateType.setImageResource(R.drawable.icon_hight_rate);
                break;
            default:
                holder.iv_rateType.setImageResource(R.drawable.icon_hight_rate);
                break;
        }
        dateCategoryUtil.bindCategory(evaluationInfos.get(position).getDateCategory(), holder.iv_category, holder.tv_category);
        // 设置评价时间
        holder.tv_time.setText(DateUtil.formatDateTimeMinuteMillis(evaluationInfos.get(position).getCreateTime()));

        // A new listener is attached on each bind. It reads getAdapterPosition at click time, so
        // it reports the row's current position even after items shift; that value can be
        // NO_POSITION while the row is being removed.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                if(listener != null) {
                    listener.rateItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Records the data size in the inherited dateSize field.
        dateSize = evaluationInfos.size();
        // Count is the data rows, plus one footer row when a footer is enabled, plus one
        // empty-view row when the list is empty and an empty view is set. For example, 5 entries
        // with a footer give 6, and 0 entries with an empty view and no footer give 1.
        return evaluationInfos == null ? 0 : evaluationInfos.size() + (isHasFooter() ? 1 : 0) + (evaluationInfos.size() == 0 && getEmptyView() != null ? 1 : 0);
    }


}
