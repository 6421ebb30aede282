/*
 * Binds one sound post to a list row, from either a square feed item or a sound detail record,
 * filling name, avatar, age, time, distance, like and comment counts, credit rating and the play
 * button. fillSquare hands everything to updateBase, which also wires taps to a
 * SoundItemClickListener keyed by position. fillDetail fills the same views from detail data
 * without attaching listeners. The play button's width grows with the clip's duration in seconds,
 * and a like tap plays a scale animation on the like icon.
 */
package com.valvotra.chuge.ui.sound;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.chuge.R;
import com.valvotra.chuge.model.ApproveKW;
import com.valvotra.chuge.model.people.PeopleInfo;
import com.valvotra.chuge.model.sound.SoundDetail;
import com.valvotra.chuge.model.sound.SoundInfo;
import com.valvotra.chuge.model.square.SquareItem;
import com.valvotra.chuge.util.AppUtil;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.widget.ApproveLayout;
import com.valvotra.chuge.widget.GenderRatingBar;
import com.valvotra.chuge.widget.SexAgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SoundHolder2 extends RecyclerView.ViewHolder {

    /**
     * Built once per holder in the constructor and replayed on each like tap, so it always
     * animates this holder's own like icon.
     */
    public AnimatorSet set;
    /**
     * Base play-button width in pixels, converted from 150dp; durations under 10 seconds use it
     * unchanged.
     */
    private int width;
    private int heigt;
    public ImageView iv_badge;
    public RelativeLayout rl_main;
    public SimpleDraweeView riv_icon;
    public TextView tv_name;
    public TextView tv_time;
    public TextView tv_distance;
    public TextView tv_content;
    public TextView tv_comment;
    public ImageView iv_approve;
    public TextView tv_approve;
    public GenderRatingBar rb_credit;
    public SexAgeView sav_age;
    public TextView tv_address;
    public ApproveLayout approveLayout;
    public TextView tv_play;

    /**
     * Looks up each child view once so that rebinding a recycled row does no view searching; an id
     * absent from the inflated layout leaves its field null.
     */
    public SoundHolder2(View itemView) {
        super(itemView);
        set = new AnimatorSet();
        iv_badge = (ImageView) itemView.findViewById(R.id.square_sound_item_badge);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.square_sound_item_main);
        riv_icon = (SimpleDraweeView) itemView.findViewById(R.id.square_sound_item_user_icon);
        tv_name = (TextView) itemView.findViewById(R.id.square_sound_item_user_name);
        tv_time = (TextView) itemView.findViewById(R.id.square_sound_item_user_time);
        tv_distance = (TextView) itemView.findViewById(R.id.square_sound_item_user_distance);
        tv_content = (TextView) itemView.findViewById(R.id.square_sound_item_user_content);
        tv_comment = (TextView) itemView.findViewById(R.id.square_sound_item_user_comment_num);
        iv_approve = (ImageView) itemView.findViewById(R.id.square_sound_item_user_iv_approve);
        tv_approve = (TextView) itemView.findViewById(R.id.square_sound_item_user_approve_num);
        rb_credit = (GenderRatingBar) itemView.findViewById(R.id.square_sound_item_user_rate);
        sav_age = (SexAgeView) itemView.findViewById(R.id.square_sound_item_user_sex);
        tv_address = (TextView) itemView.findViewById(R.id.square_sound_item_user_location);
        approveLayout = (ApproveLayout) itemView.findViewById(R.id.square_sound_item_approve_list);
        tv_play = (TextView) itemView.findViewById(R.id.square_sound_item_tv_play);
        // Scales the like icon up to three times its size and back on both axes; with playTogether
        // and a 500 ms duration the whole pulse lasts half a second.
        ObjectAnimator x = ObjectAnimator.ofFloat(iv_approve, "scaleX",  1.0f,3.0f,1.0f);
        ObjectAnimator y = ObjectAnimator.ofFloat(iv_approve, "scaleY",  1.0f,3.0f,1.0f);
        set.setDuration(500);
        set.playTogether(x, y);
        heigt = AppUtil.dip2px(itemView.getContext(), 40.0f);
        width = AppUtil.dip2px(itemView.getContext(), 150.0f);
    }

    /**
     * Feed rows take the author, sound, avatar URL, like state, liker photos and play state from
     * the square item.
     */
    public void fillSquare(SquareItem item, int position, SoundItemClickListener listener) {
        updateBase(position, item.getPeopleInfo(), item.getSoundInfo(),
                item.getUserHeadPhoto(), listener, item.isDoLike(),
                item.getDoLikeUserPhotos(), item.isSoundIsPlay());
    }

    /**
     * Reads everything from the nested audio detail bean; unlike updateBase it sets no click
     * listeners and touches neither the badge nor the liker list's visibility.
     */
    public void fillDetail(SoundDetail detail) {
        SoundDetail.AudioDetailInfoBean audioDetailInfo = detail.getAudioDetailInfo();
        tv_name.setText(audioDetailInfo.getSendUserNickName());
        riv_icon.setImageURI(audioDetailInfo.getSendUserHeadPhoto());
        // Removes any overlay image from the avatar hierarchy so only the photo shows.
        riv_icon.getHierarchy().setOverlayImage(null);
        sav_age.setGenderAge(GenderUtil.getGenderIndex(audioDetailInfo.getSendUserGender()), DateUtil.getYearsSince(audioDetailInfo.getSendUserBirth()));
        tv_time.setText(FormatUtil.formatRelativeTime(audioDetailInfo.getCreateTime()));
        // A zero latitude or longitude counts as no location, so the row shows the location-error
        // string instead of a distance.
        if (audioDetailInfo.getLongitude() != 0 && audioDetailInfo.getLatitude() != 0) {
            tv_distance.setText(FormatUtil.formatDistanceFrom(new LatLng(audioDetailInfo.getLatitude(), audioDetailInfo.getLongitude())));
        } else {
            tv_distance.setText(R.string.service_location_error);
        }
        // Locale.CHINA fixes how the count is formatted regardless of the device locale.
        tv_approve.setText(String.format(Locale.CHINA, "赞%d", audioDetailInfo.getLikeCount()));
        iv_approve.setImageResource(audioDetailInfo.isDoLike() ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        tv_comment.setText(String.format(Locale.CHINA, "评论%d", audioDetailInfo.getCommentCount()));
        rb_credit.setGenderRating(audioDetailInfo.getSendUserGender(), audioDetailInfo.getPersonalCredit());
        // The liker entries are objects, so their photo URLs are copied into plain strings for
        // ApproveLayout.
        List<ApproveKW> doLikeUserPhotos = audioDetailInfo.getDoLikeUserPhotos();
        List<String> doLikeUserPhotoStrings = new ArrayList<>();
        for (ApproveKW kw : doLikeUserPhotos) {
            doLikeUserPhotoStrings.add(kw.getPhotoURL());
        }
        approveLayout.updateHeadList(doLikeUserPhotoStrings);
        // The label is the raw duration text plus "s", shown even when that text is not a number.
        tv_play.setText(audioDetailInfo.getDuration() + "s");
        try {
            // Example: duration "25" gives width + (25 - 10) * 3 = width + 45 pixels, while "7"
            // gives the base width; a non-numeric duration throws, is logged, and leaves the
            // layout width unchanged.
            int i = Integer.parseInt(audioDetailInfo.getDuration());
            int w;
            if (i < 10) {
                w = width;
            } else {
                w = width + (i - 10) * 3;
            }
            RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) tv_play.getLayoutParams();
            pl.width = w;
            tv_play.setLayoutParams(pl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every view both ways (badge shown or hidden, either like icon) because a recycled
     * holder otherwise keeps the previous item's state, then wires all taps to the listener using
     * the position captured at this bind.
     */
    private void updateBase(int position, PeopleInfo peopleInfo, SoundInfo soundInfo, String headPhotoUrl,
                            SoundItemClickListener listener, boolean isDoLike, List<String> approves, boolean isPlay) {
        // Only the exact string "1" shows the badge; null or any other value hides it.
        if (peopleInfo.getPaymentAuthentication() != null && peopleInfo.getPaymentAuthentication().equals("1")) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
        tv_name.setText(peopleInfo.getNickName());
        riv_icon.setImageURI(headPhotoUrl);
        riv_icon.getHierarchy().setOverlayImage(null);
        sav_age.setGenderAge(GenderUtil.getGenderIndex(peopleInfo.getGender()), DateUtil.getYearsSince(peopleInfo.getBirth()));
        tv_time.setText(FormatUtil.formatRelativeTime(soundInfo.getCreateTime()));
        if (soundInfo.getPoint() != null) {
            // The point's Y is used as latitude and its X as longitude; a null point shows the
            // location-error string.
            LatLng latLng = new LatLng(soundInfo.getPoint().getY(), soundInfo.getPoint().getX());
            tv_distance.setText(FormatUtil.formatDistanceFrom(latLng));
        } else {
            tv_distance.setText(R.string.service_location_error);
        }
        tv_approve.setText(String.format(Locale.CHINA, "赞%d", soundInfo.getLikeCount()));
        iv_approve.setImageResource(isDoLike ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        tv_comment.setText(String.format(Locale.CHINA, "评论%d", soundInfo.getCommentCount()));
        rb_credit.setGenderRating(peopleInfo.getGender(), peopleInfo.getPersonalCredit());
        approveLayout.updateHeadList(approves);
        // The liker avatars are loaded, but the layout stays hidden in feed rows.
        approveLayout.setVisibility(View.GONE);

        tv_play.setText(soundInfo.getDuration() + "s");
        try {
            int i = Integer.parseInt(soundInfo.getDuration());
            int w;
            if (i < 10) {
                w = width;
            } else {
                w = width + (i - 10) * 3;
            }
            RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) tv_play.getLayoutParams();
            pl.width = w;
            tv_play.setLayoutParams(pl);
        } catch (Exception e) {
            e.printStackTrace();
            RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) tv_play.getLayoutParams();
            pl.width = width;
            tv_play.setLayoutParams(pl);
        }
        // The item's play flag picks the pause image while playing and the start image otherwise.
        tv_play.setBackgroundResource(isPlay ? R.drawable.pause : R.drawable.begin);
        // The lambdas capture position and soundInfo from this bind; rebinding replaces them, so a
        // tap reports the item currently shown in this row.
        tv_play.setOnClickListener(v -> playClick(listener, position, v));
        riv_icon.setOnClickListener(v -> headerClick(listener, position, v));
        rl_main.setOnClickListener(v -> mainClick(listener, position, soundInfo, v));
        approveLayout.setOnClickListener(v -> approveHeadClick(listener, position, v));
        iv_approve.setOnClickListener(v -> approveClick(isDoLike, listener, position, v));
    }

    /**
     * Each static helper checks for a null listener, so a row bound without one ignores taps.
     */
    static void playClick(SoundItemClickListener listener, int position, View v) {
        if (listener != null) {
            listener.soundPlaySoundClick(position);
        }
    }

    static void headerClick(SoundItemClickListener listener, int position, View v) {
        if (listener != null) {
            listener.soundHeaderClick(position);
        }
    }

    /**
     * Also passes the sound's id, so the listener need not look it up by position.
     */
    static void mainClick(SoundItemClickListener listener, int position, SoundInfo soundInfo, View v) {
        if (listener != null) {
            listener.soundMainClick(position, soundInfo.getId());
        }
    }

    static void approveHeadClick(SoundItemClickListener listener, int position, View v) {
        if (listener != null) {
            listener.soundApproveHeadClick(position);
        }
    }

    /**
     * Shows the opposite of the like state captured at bind time and pulses the icon before
     * notifying the listener; the captured flag itself stays as it was bound.
     */
    final void approveClick(boolean isDoLike, SoundItemClickListener listener, int position, View v) {
        iv_approve.setImageResource(!isDoLike ? R.drawable.icon_approve_on_blue : R.drawable.icon_approve_white);
        set.start();
        if (listener != null) {
            listener.soundApproveClick(position);
        }
    }
}
