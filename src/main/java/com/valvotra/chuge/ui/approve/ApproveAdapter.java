/*
 * Binds a list of like records to RecyclerView rows, showing nickname, gender/age badge, credit
 * rating, avatar and a "distance·time" line for each row, and sends row taps to a position-based
 * listener. The list is kept by reference, so its owner changes it in place and then notifies the
 * adapter. Avatar loading goes to a HeaderLoader when one is set and to GlideUtil otherwise. Rows
 * whose hidden flag is "Y" lose the badges and distance, and a tap on them shows a toast instead
 * of reporting the position.
 */
package com.valvotra.chuge.ui.approve;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.model.people.ApproveUserInfo;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.people.discover.PersonClickListener;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;

import java.util.ArrayList;

public class ApproveAdapter extends CommonAdapter<ApproveHolder> {
  private LayoutInflater inflater;
  /**
   * Taken from the application rather than the constructor argument, which is used for the
   * inflater; this context loads avatars when no HeaderLoader is set.
   */
  private Context context = YTApplication.getInstance().getBaseContext();
  private PersonClickListener personClickListener;
  /**
   * The caller's list itself, not a copy, so rows reflect later clear/addAll calls once the owner
   * notifies.
   */
  private ArrayList<ApproveUserInfo.DynamicLikeUsersBean> infos;
  private HeaderLoader headerLoader;

  public ApproveAdapter(Context context, ArrayList<ApproveUserInfo.DynamicLikeUsersBean> infos) {
    this.infos = infos;
    inflater = LayoutInflater.from(context);
  }

  public void setPersonClickListener(PersonClickListener personClickListener) {
    this.personClickListener = personClickListener;
  }

  public void setHeaderLoader(HeaderLoader headerLoader) {
    this.headerLoader = headerLoader;
  }

  /**
   * Lets the owner choose how each avatar is loaded, given the row's user id.
   */
  public interface HeaderLoader {
    void dealHeader(int userId, String headUrl, ImageView imageView);
  }

  @Override
  public ApproveHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.approve_item_layout, parent, false);
    return new ApproveHolder(view);
  }

  @Override
  public void onBindItemViewHolder(ApproveHolder holder, int position) {
    ApproveUserInfo.DynamicLikeUsersBean approveUser = infos.get(position);
    holder.tv_name.setText(approveUser.getUserNickName());
    // Recycled holders may still have these set to GONE by an earlier anonymous row, so each bind
    // makes them visible again first.
    holder.sav_age.setVisibility(View.VISIBLE);
    holder.rb_credit.setVisibility(View.VISIBLE);
    // Gender "M" maps to 0 and any other value to 1; the gender must not be null because equals is
    // called on it.
    holder.sav_age.setGenderAge(
        approveUser.getUserGender().equals("M") ? 0 : 1,
        DateUtil.getYearsSince(approveUser.getUserBirth()));
    holder.rb_credit.setGenderRating(approveUser.getUserGender(), approveUser.getUserCredit());
    if (headerLoader != null) {
      headerLoader.dealHeader(approveUser.getUserId(), approveUser.getUserHeadPhoto(), holder.riv_icon);
    } else {
      GlideUtil.loadAvatar(context, approveUser.getUserHeadPhoto(), holder.riv_icon, true);
    }
    String distance_time = FormatUtil.formatDistanceFrom(
        new LatLng(approveUser.getLatitude(), approveUser.getLongitude())) + "·" +
        FormatUtil.formatRelativeTime(approveUser.getDoLikeTime());
    holder.tv_distanceTime.setText(distance_time);
    // Set before the hidden check so an anonymous row can replace it; recycling makes resetting it
    // on each bind necessary.
    holder.rl_main.setOnClickListener(new PositionClickListener(position));
    // isEmpty also covers a null flag, so equals is reached only with a non-empty string.
    if (!TextUtils.isEmpty(approveUser.getHidden()) && approveUser.getHidden().equals("Y")) {
      holder.sav_age.setVisibility(View.GONE);
      holder.rb_credit.setVisibility(View.GONE);
      holder.rl_main.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ToastUtil.showShortToast("无法查看匿名者主页");
        }
      });
      // Anonymous rows show only the like time, without the distance part.
      holder.tv_distanceTime.setText(FormatUtil.formatRelativeTime(approveUser.getDoLikeTime()));
    }

    // Compared against getItemCount, which includes footer and empty slots: with 3 items and a
    // footer the count is 4, so the row at position 2 still shows its divider.
    if (position == getItemCount() - 1) {
      holder.bottomLine.setVisibility(View.GONE);
    } else {
      holder.bottomLine.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    dateSize = infos.size();
    // Data size plus one for a footer, plus one for the empty view when the list is empty and an
    // empty view is set: 0 items with an empty view and no footer give 1, 5 items with a footer
    // give 6.
    return infos != null ? infos.size() + (isHasFooter() ? 1 : 0) + (infos.size() == 0 ? (getEmptyView() != null ? 1 : 0) : 0) : 0;
  }

  /**
   * Captures the position at bind time and reports it to the PersonClickListener when one is set.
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
