/*
 * Supplies rows for a list of people. Each row is inflated from nearby_man_item_layout into a
 * PersonHolder and filled from the PeopleInfo inside the matching UserMDB. Taps on a row's main
 * area go through ItemClickListener, which passes the bound position to the PersonClickListener
 * set by the caller. The item count adds optional header, footer and empty-view rows on top of the
 * user count.
 */
package com.valvotra.chuge.ui.people.discover;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;

import java.util.ArrayList;

public class ManListAdapter extends CommonAdapter<PersonHolder> {

    private ArrayList<PeopleList.UserMDB> infos;
    private Context context = YTApplication.getInstance().getBaseContext();
    private PersonClickListener personClickListener;

    /**
     * The context argument is used only to obtain the LayoutInflater.
     */
    public ManListAdapter(Context context, ArrayList<PeopleList.UserMDB> infos) {
        this.infos = infos;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPersonClickListener(PersonClickListener listener){
        this.personClickListener = listener;
    }


    private LayoutInflater inflater;


    @Override
    public PersonHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.nearby_man_item_layout, parent, false);
        return new PersonHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(PersonHolder holder, int position) {
        // The adapter position is used directly as the index into infos.
        PeopleInfo info = infos.get(position).getPeopleInfo();
        holder.tv_name.setText(info.getNickName());
        // The badge shows only when paymentAuthentication is exactly "1"; null or any other value
        // hides it. Every branch sets visibility, so a recycled row never keeps a stale badge.
        if (info.getPaymentAuthentication()!= null){
            if (info.getPaymentAuthentication().equals("1")){
                holder.iv_badge.setVisibility(View.VISIBLE);
            }else {
                holder.iv_badge.setVisibility(View.GONE);
            }
        }else {
            holder.iv_badge.setVisibility(View.GONE);
        }
        // Gender "M" maps to 0 and any other value to 1; the age shown is the years elapsed since
        // the birth value, as computed by DateUtil.
        holder.sav_age.setGenderAge(info.getGender().equals("M") ? 0 : 1, DateUtil.getYearsSince(info.getBirth()));
        holder.rb_credit.setGenderRating(info.getGender(), info.getPersonalCredit());

        holder.riv_icon.setImageURI(info.getHeadPhoto());
        // The signature and its divider line are shown or hidden together; a null or empty
        // signature hides both.
        if (TextUtils.isEmpty(info.getSignature())) {
            holder.tv_signature.setVisibility(View.GONE);
            holder.signatureLine.setVisibility(View.GONE);
        } else {
            holder.tv_signature.setVisibility(View.VISIBLE);
            holder.signatureLine.setVisibility(View.VISIBLE);
            holder.tv_signature.setText(info.getSignature());
        }
        if (!TextUtils.isEmpty(info.getHobbies())) {
            // Hobbies arrive as one comma-separated string, so "music,travel" becomes two entries.
            String[] hobbies = info.getHobbies().split(",");
            holder.hobbiesLayout.showHobbies(hobbies);
            holder.hobbiesLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hobbiesLayout.setVisibility(View.GONE);
        }
        if (info.getLocation()!= null) {
            // LatLng takes latitude first, so the location's Y goes in as latitude and X as
            // longitude. The text joins the distance and the relative last-location time with "·".
            String formatDistanceTime = FormatUtil.formatDistanceFrom(new LatLng(info.getLocation().getY(), info.getLocation().getX()))
                    + "·" + FormatUtil.formatRelativeTime(info.getLastLocationTime());
            holder.tv_distanceTime.setText(formatDistanceTime);
        } else {
            // Clearing the text keeps a recycled row from showing another user's distance.
            holder.tv_distanceTime.setText("");
        }

        // The listener captures the position at bind time.
        holder.rl_main.setOnClickListener(new ItemClickListener(position));

        // The label is reset to hidden first. If both flags are true, the send-date branch runs
        // last, so its text and its disabled state win.
        holder.tv_userDateState.setVisibility(View.GONE);
        if (infos.get(position).isJoinDate()){
            holder.tv_userDateState.setText("参加了约会");
            holder.tv_userDateState.setEnabled(true);
            holder.tv_userDateState.setVisibility(View.VISIBLE);
        }
        if (infos.get(position).isSendDate()){
            holder.tv_userDateState.setText("发起了约会");
            holder.tv_userDateState.setEnabled(false);
            holder.tv_userDateState.setVisibility(View.VISIBLE);
        }
        // The bottom divider is hidden only on the row whose position equals getItemCount()-1, a
        // count that includes any header, footer or empty rows.
        if (position == (getItemCount()-1))
            holder.bottomLine.setVisibility(View.GONE);
        else
            holder.bottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        dateSize = infos.size();
        // For example, 3 users with a footer gives 4 rows, 5 with the red-packet header too. 0 users
        // with no footer and an empty view set gives 1 row.
        return infos == null ? 0 : (infos.size() + (getHeadView() == null ? 0 : 1) + (isHasFooter() ? 1 : 0) + (infos.size() == 0 && getEmptyView() != null ? 1 : 0));
    }

    /**
     * Holds the position it was bound with. When no PersonClickListener is set, the click is
     * ignored.
     */
    private class ItemClickListener implements View.OnClickListener{

        int position;
        ItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (personClickListener != null)
                personClickListener.personItemClick(position);
        }
    }
}
