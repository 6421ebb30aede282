/*
 * Binds the users who liked something to rows of a CommonAdapter-based RecyclerView. Each row
 * shows nickname, a gender/age badge, a gender-based credit rating, the avatar, and a
 * "distance·time" line built from the user's coordinates and like time. Tapping a row reports its
 * position to an optional PersonClickListener. getItemCount also refreshes the inherited dateSize
 * and adds rows for a footer and an empty view.
 */
package com.valvotra.xiaoxiao.view.approve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.YTApplication;
import com.valvotra.xiaoxiao.holder.ApproveHolder;
import com.valvotra.xiaoxiao.listener.PersonClickListener;
import com.valvotra.xiaoxiao.model.ApproveUserInfo;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.view.common.CommonAdapter;

import java.util.ArrayList;

public class ApproveAdapter extends CommonAdapter<ApproveHolder> {

    private LayoutInflater inflater;
    private ArrayList<ApproveUserInfo.DynamicLikeUsersBean> infos;

    /**
     * Avatars load with the application's base context; the constructor's context is used only for
     * the inflater.
     */
    private Context context = YTApplication.getInstance().getBaseContext();

    private PersonClickListener personClickListener;

    public void setPersonClickListener(PersonClickListener personClickListener) {
        this.personClickListener = personClickListener;
    }

    public ApproveAdapter(Context context, ArrayList<ApproveUserInfo.DynamicLikeUsersBean> infos) {
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ApproveHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.approve_item_layout, parent, false);
        return new ApproveHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ApproveHolder holder, int position) {

        ApproveUserInfo.DynamicLikeUsersBean bean = infos.get(position);

        holder.tv_name.setText(bean.getUserNickName());
        // Gender "M" maps to 0 and any other value maps to 1. getUserGender must be non-null here.
        holder.sav_age.setGenderAge(bean.getUserGender().equals("M") ? 0 : 1, DateFormatUtil.calculateAge(bean.getUserBirth()));
        holder.rb_credit.setGenderRating(bean.getUserGender(), bean.getUserCredit());

        // Setting a fixed drawable first keeps a recycled row from showing the previous user's
        // avatar while the new one loads.
        holder.riv_icon.setImageResource(R.drawable.test_eat);
        ImageLoader2.loadImage(context, bean.getUserHeadPhoto(), holder.riv_icon, true);

        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        String distance = DistanceTimeFormatter.formatDistance(latLng);
        String time = DistanceTimeFormatter.formatTime(bean.getDoLikeTime());

        StringBuilder sb = new StringBuilder();
        sb.append(distance).append("·").append(time);

        holder.tv_distanceTime.setText(sb.toString());

        // Each bind creates a new listener that holds that bind's position.
        holder.rl_main.setOnClickListener(new PositionClickListener(position));

        // getItemCount includes footer rows. For example, 5 users plus a footer give a count of 6,
        // so position 4 keeps its divider.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;

        // When infos is null, dateSize is 0.
        dateSize = infos != null ? infos.size() : 0;

        // Examples: 3 items plus a footer give 4, and 0 items with a footer and an empty view give
        // 2. Null infos give 0 whether or not there is a footer.
        if (infos != null) {
            count += infos.size();
            count += (isHasFooter() ? 1 : 0);

            // one extra row for the empty view when there is no data
            if (infos.size() == 0 && getEmptyView() != null) {
                count++;
            }
        }

        return count;
    }

    private class PositionClickListener implements View.OnClickListener {
        int position;

        PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (personClickListener != null) {
                personClickListener.personItemClick(position);
            }
        }
    }
}
