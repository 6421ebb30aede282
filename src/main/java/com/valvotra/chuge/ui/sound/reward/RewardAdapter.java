/*
 * Binds a list of users who gave tips into rows inflated from reward_item_layout and held by
 * RewardHolder. Each row shows the user's name, gender and age, credit rating, avatar, and
 * distance with relative time. The tip amount is shown only after setSendUser(true). A row click
 * passes the row position to the PersonClickListener. getItemCount also counts the footer and
 * empty-view rows that CommonAdapter manages, so positions past the data list are not user rows.
 */
package com.valvotra.chuge.ui.sound.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.model.sound.RewardListResp;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;

public class RewardAdapter extends CommonAdapter<RewardHolder> {

    private LayoutInflater inflater;
    /**
     * Avatars are loaded with this application context; the context passed to the constructor is
     * used only to build the inflater.
     */
    private Context context = YTApplication.getInstance().getBaseContext();
    private ArrayList<RewardListResp.GiveTipsUsersBean> infos;
    private PersonClickListener personClickListener;
    /**
     * Read on every bind, so rows that are already bound keep their old money visibility until
     * they are bound again.
     */
    private boolean isSendUser;

    public RewardAdapter(Context context, ArrayList<RewardListResp.GiveTipsUsersBean> infos) {
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    public void setPersonClickListener(PersonClickListener personClickListener) {
        this.personClickListener = personClickListener;
    }

    public void setSendUser(boolean sendUser) {
        isSendUser = sendUser;
    }

    @Override
    public RewardHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reward_item_layout, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RewardHolder holder, int position) {
        RewardListResp.GiveTipsUsersBean userBean = infos.get(position);
        holder.tv_name.setText(userBean.getUserNickName());
        // Only the exact value "M" maps to 0; any other gender string, including lowercase, maps
        // to 1.
        holder.sav_age.setGenderAge(userBean.getUserGender().equals("M") ? 0 : 1, DateUtil.getYearsSince(userBean.getUserBirth()));
        holder.rb_credit.setGenderRating(userBean.getUserGender(), userBean.getUserCredit());
        GlideUtil.loadAvatar(context, userBean.getUserHeadPhoto(), holder.riv_icon, true);

        // The distance text and the relative creation time are joined by a middle dot.
        String str = FormatUtil.formatDistanceFrom(new LatLng(userBean.getLatitude(), userBean.getLongitude())) + "\u00b7" +
                FormatUtil.formatRelativeTime(userBean.getCreateTime());
        holder.tv_distanceTime.setText(str);
        // The listener keeps the position from bind time, so the click reports whatever index this
        // row had when it was last bound.
        holder.rl_main.setOnClickListener(new ItemClickListener(position));

        // getItemCount includes the footer and empty-view rows. When a footer is present, no data
        // row is last, so every data row keeps its bottom line.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }


        if (isSendUser) {
            holder.tv_money.setVisibility(View.VISIBLE);
            // stripTrailingZeros plus toPlainString drops trailing zeros without scientific
            // notation: 1.50 shows as 1.5, and 10.00 shows as 10 rather than 1E+1.
            holder.tv_money.setText("\uffe5" + userBean.getTipsAmt().stripTrailingZeros().toPlainString());
        } else {
            holder.tv_money.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        dateSize = infos.size();

        if (infos != null) {
            // Data rows plus one footer row, plus one empty-view row only when there is no data.
            // For example, 0 users, no footer and an empty view set gives 1; 5 users with a footer
            // gives 6.
            return infos.size() + (isHasFooter() ? 1 : 0) + (infos.size() == 0 && getEmptyView() != null ? 1 : 0);
        }

        return 0;
    }


    /**
     * Forwards the captured position to the adapter's PersonClickListener and does nothing if none
     * has been set.
     */
    private class ItemClickListener implements View.OnClickListener {
        int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (personClickListener != null) {
                personClickListener.personItemClick(position);
            }
        }
    }
}
