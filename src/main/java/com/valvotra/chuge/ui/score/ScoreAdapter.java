/*
 * Binds a list of judging users to rows showing name, gender and age, credit rating, avatar, and
 * distance with relative time. The list is stored as given and read by position on each bind. A
 * HeaderLoader, when set, takes over avatar loading from Glide, and a PersonClickListener receives
 * the row position on click. getItemCount adds a row for the footer and, when the list is empty
 * and an empty view exists, one for it.
 */
package com.valvotra.chuge.ui.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.model.face.ScoreInfo;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;

public class ScoreAdapter extends CommonAdapter<ScoreHolder>{
    /**
     * Replaced by the constructor's context; the application context is only the initial value.
     */
    private Context context = YTApplication.getInstance().getApplicationContext();
    private ArrayList<ScoreInfo.JudgeUserInfos> infos;
    private LayoutInflater inflater;
    private PersonClickListener personClickListener;
    private ScoreAdapter.HeaderLoader headerLoader;

    /**
     * The list is kept by reference, so later changes to it show on the next bind.
     */
    public ScoreAdapter(Context context, ArrayList<ScoreInfo.JudgeUserInfos>  infos) {
        this.context = context;
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    public ScoreAdapter.HeaderLoader getHeaderLoader() {
        return headerLoader;
    }

    public void setHeaderLoader(
            ScoreAdapter.HeaderLoader headerLoader) {
        this.headerLoader = headerLoader;
    }

    public PersonClickListener getPersonClickListener() {
        return personClickListener;
    }

    public void setPersonClickListener(PersonClickListener personClickListener) {
        this.personClickListener = personClickListener;
    }

    @Override
    public ScoreHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.score_item_layout, parent, false);
        ScoreHolder holder = new ScoreHolder(itemView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ScoreHolder holder, int position) {
        ScoreInfo.JudgeUserInfos  info = infos.get(position);
        holder.tv_name.setText(info.getUserNickName());
        // Only "M" maps to 0; any other gender value maps to 1.
        holder.sav_age.setGenderAge(info.getUserGender().equals("M") ? 0 : 1,
                DateUtil.getYearsSince(info.getUserBirth()));
        holder.rb_credit.setGenderRating(info.getUserGender(), info.getUserCredit());
        // A set HeaderLoader is used instead of the default Glide avatar load.
        if (headerLoader != null) {
            headerLoader.dealHeader(info.getUserId(), info.getUserHeadPhoto(),
                    holder.riv_icon);
        } else {
            GlideUtil.loadAvatar(context, info.getUserHeadPhoto(),
                    holder.riv_icon, true);
        }
        // Joins the formatted distance and relative time with a middle dot.
        String distanceTime = FormatUtil.formatDistanceFrom(new LatLng(info.getLatitude(),
                info.getLongitude())) + "·" +
                FormatUtil.formatRelativeTime(info.getCreateTime());
        holder.tv_distanceTime.setText(distanceTime);
        // The position is captured when the row is bound and passed to the listener on click.
        holder.rl_main.setOnClickListener(v -> onPersonItemClick(position, v));
        // getItemCount includes footer and empty-view rows; with 3 entries and no footer the count
        // is 3, so position 2 hides its divider.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    final void onPersonItemClick(int position, View v) {
        if (personClickListener != null) {
            personClickListener.personItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // Keeps the inherited dateSize equal to the list size on each call.
        dateSize = infos.size();
        int itemCount = 0;
        if (infos != null) {
            int dateCount = infos.size();
            // With 5 entries and a footer the count is 6; with 0 entries, no footer and an empty
            // view it is 1.
            itemCount = (isHasFooter() ? 1 : 0) + dateCount;
            if (infos.size() == 0 && getEmptyView() != null) {
                itemCount++;
            }
        }
        return itemCount;
    }

    /**
     * Lets the owner load an avatar itself, given the user id, photo URL and target view.
     */
    public interface HeaderLoader {
        void dealHeader(int userId, String headPhotoUrl, ImageView headPhotoView);
    }

}
