/*
 * Binds nearby-user records into recycler rows showing name, a gender and age badge, credit
 * rating, avatar, signature, a distance and last-seen line, and a meeting-state tag.
 * onCreateItemViewHolder inflates each row once, and onBindItemViewHolder fills it. Taps go
 * through a per-row PositionClickListener to the PersonClickListener set from outside.
 * getItemCount adds CommonAdapter's footer slot and, for an empty list, an empty-view slot.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby.people;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.YTApplication;
import com.valvotra.xiaoxiao.holder.PersonHolder;
import com.valvotra.xiaoxiao.listener.PersonClickListener;
import com.valvotra.xiaoxiao.model.PeopleInfo;
import com.valvotra.xiaoxiao.model.PeopleList;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.DistanceTimeFormatter;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.view.common.CommonAdapter;

import java.util.ArrayList;

public class ManListAdapter extends CommonAdapter<PersonHolder> {
    /**
     * Avatar loading uses this application base context; the constructor's context is only used
     * for the inflater.
     */
    private Context context = YTApplication.getInstance().getBaseContext();
    private ArrayList<PeopleList.UserMDB> infos;
    private LayoutInflater inflater;
    private PersonClickListener personClickListener;

    public ManListAdapter(Context context, ArrayList<PeopleList.UserMDB> infos) {
        this.infos = infos;

        inflater = LayoutInflater.from(context);
    }

    public void setPersonClickListener(PersonClickListener personClickListener) {
        this.personClickListener = personClickListener;
    }

    @Override
    public PersonHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nearby_man_item_layout, parent, false);
        return new PersonHolder(view);
    }

    @Override
    public void onBindItemViewHolder(PersonHolder holder, int position) {
        PeopleInfo peopleInfo = infos.get(position).getPeopleInfo();
        holder.tv_name.setText(peopleInfo.getNickName());
        // Gender "M" maps to 0 and any other value to 1; the age is computed from the stored birth
        // value.
        holder.sav_age.setGenderAge(peopleInfo.getGender().equals("M") ? 0 : 1, DateFormatUtil.getAge(peopleInfo.getBirth()));
        holder.rb_credit.setGenderRating(peopleInfo.getGender(), peopleInfo.getPersonalCredit());
        // A fixed drawable is set before the remote avatar is requested, so a reused row does not
        // keep showing the previous person's image in the meantime.
        holder.riv_icon.setImageResource(R.drawable.test_eat);
        ImageLoader2.displayImage(context, peopleInfo.getHeadPhoto(), holder.riv_icon, true);
        holder.tv_signature.setText(peopleInfo.getSignature());
        // The location's y goes in as latitude and x as longitude; the text shown is the formatted
        // distance and the formatted last location time, joined by "·".
        String distanceTime = DistanceTimeFormatter.formatDistance(
                new LatLng(peopleInfo.getLocation().getY(),
                        peopleInfo.getLocation().getX())) + "·" +
                DistanceTimeFormatter.formatTime(peopleInfo.getLastLocationTime());
        holder.tv_distanceTime.setText(distanceTime);
        holder.rl_main.setOnClickListener(new PositionClickListener(position));
        // The tag is hidden first because holders are reused; without this reset a row could keep
        // the tag from an earlier binding.
        holder.tv_userDateState.setVisibility(View.GONE);
        if (infos.get(position).isJoinDate()){
            holder.tv_userDateState.setText("参加了见面");
            holder.tv_userDateState.setEnabled(true);
            holder.tv_userDateState.setVisibility(View.VISIBLE);
        }
        // If both flags are true, the "sent" text and disabled state win, because this block runs
        // last and overwrites the previous one.
        if (infos.get(position).isSendDate()){
            holder.tv_userDateState.setText("发起了见面");
            holder.tv_userDateState.setEnabled(false);
            holder.tv_userDateState.setVisibility(View.VISIBLE);
        }

        // This is compared with getItemCount, which also counts the footer and empty-view slots,
        // not only the entries in infos.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Example: 5 users with a footer gives 6; 0 users, no footer and an empty view set gives
        // 1.
        int count = 0;
        dateSize = infos.size() ;
        if (infos!=null){
            count = infos.size()+(isHasFooter()?1:0);
            if (infos.size()==0&&getEmptyView()!=null){
                count += 1;
            }
        }
        return count;
    }

    /**
     * Holds the position captured at bind time; a click does nothing while no PersonClickListener
     * is set.
     */
    private class PositionClickListener implements View.OnClickListener {
        int position;

        PositionClickListener(int position) {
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
