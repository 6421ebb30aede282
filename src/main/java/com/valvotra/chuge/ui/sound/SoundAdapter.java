/*
 * Binds a list of SoundItem entries to SoundHolder rows, marks the current user's own entries and
 * forwards taps to a ClickListener by row position. The row count adds the footer and empty-view
 * rows of CommonAdapter on top of the data rows. Like and dislike icons flip and pulse on tap
 * before the listener runs, while the stored SoundItem is left for the listener to update.
 */
package com.valvotra.chuge.ui.sound;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.sound.SoundItem;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.ImageLoader2;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import java.util.List;
import java.util.Locale;

public class SoundAdapter extends CommonAdapter<SoundHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SoundItem> sounds;
    /**
     * Read from shared preferences when the adapter is built; setMyUserId replaces it for later
     * binds.
     */
    private String myUserId;

    public SoundAdapter(Context context, List<SoundItem> sounds) {
        this.context = context;
        this.sounds = sounds;
        this.inflater = LayoutInflater.from(context);
        this.myUserId = SharedPreferenceUtil.getUserId();
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    @Override
    public int getItemCount() {
        // Stores the data row count in the inherited dateSize before extra rows are added. Five
        // sounds with a footer give 6; an empty list with no footer and an empty view set gives 1;
        // a null list gives 0 even with a footer.
        dateSize = sounds == null ? 0 : sounds.size();
        return sounds == null ? 0 : sounds.size() + (isHasFooter() ? 1 : 0) +
                (sounds.size() == 0 && getEmptyView() != null ? 1 : 0);
    }

    @Override
    public SoundHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SoundHolder(inflater.inflate(R.layout.sound_item_layout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(SoundHolder holder, int position) {
        // The own-entry flag is hidden first because holders are reused, and it is shown again
        // below only for the current user's entries.
        SoundItem sound = sounds.get(position);
        holder.iv_flagMy.setVisibility(View.GONE);
        // With no user id every head photo goes through ImageLoader2; with one, entries of other
        // users that have not been tipped also go through ImageLoader2, while own or tipped
        // entries set the URI directly.
        if (myUserId == null) {
            ImageLoader2.loadImage(holder.iv_head, sound.getUserHeadPhoto(), 40, context
                    .getResources().getColor(R.color.Black20));
        } else {
            // The numeric user id is turned into a string so it can be compared with the stored id
            // string.
            if (!String.valueOf(sound.getUser().getUserId()).equals(myUserId) && !sound.isDoTips()) {
                ImageLoader2.loadImage(holder.iv_head, sound.getUserHeadPhoto(), 40, context
                        .getResources().getColor(R.color.Black20));
            } else {
                holder.iv_head.setImageURI(sound.getUserHeadPhoto());
                if (String.valueOf(sound.getUser().getUserId()).equals(myUserId))
                    holder.iv_flagMy.setVisibility(View.VISIBLE);
            }
        }
        holder.sexAgeView.setGenderAge(GenderUtil.getGenderIndex(sound.getUser().getGender()),
                DateUtil.getYearsSince(sound.getUser().getBirth()));
        holder.ratingBar.setGenderRating(sound.getUser().getGender(),
                sound.getUser().getPersonalCredit());
        holder.tv_time.setText(FormatUtil.formatRelativeTime(sound.getAudioMDB().getCreateTime
                ()));
        holder.tv_from.setText(String.format(Locale.CHINA, "来自%s的%s", sound.getAudioMDB()
                .getAddress(), GenderUtil.getGenderNickname(sound.getUser().getGender())));
        holder.iv_approve.setImageResource(sound.isDoLike() ? R.drawable.icon_approve_red_on
                : R.drawable.icon_approve_red_off);
        holder.tv_approve_num.setText(String.valueOf(sound.getAudioMDB().getLikeCount()));
        holder.iv_tread.setImageResource(sound.isDoDislike() ? R.drawable.icon_tread_red : R
                .drawable.icon_tread_white);
        holder.tv_tread_num.setText(String.valueOf(sound.getAudioMDB().getDislikeCount()));
        holder.iv_reward.setImageResource(sound.isDoTips() ? R.drawable.icon_reward_on : R
                .drawable.icon_reward_off);
        // The prefix depends on isDoTips and the tip count goes inside a coloured font tag
        // rendered by Html.fromHtml; a count of 120 shows as "99+", a count of 7 as "7".
        String str = String.format(Locale.CHINA, (sound.isDoTips() ? "已打赏" : "打赏")
                + "<font color='#d65638'>%s</font>", sound.getAudioMDB().getTipsCount() > 99
                ? "99+" : String.valueOf(sound.getAudioMDB().getTipsCount()));
        holder.tv_reward.setText(Html.fromHtml(str));
        holder.tv_soundNum.setText(String.format(Locale.CHINA, "%s人听过", sound.getAudioMDB()
                .getListenCount()));
        holder.tv_play_time.setText(sound.getDuration() + "s");
        holder.tv_play_time.setBackgroundResource(sound.isSoundIsPlay() ? R.drawable.icon_play_on :
                R.drawable.icon_play_off);
        // Each listener captures the position of this bind and is replaced when the holder is
        // bound again; every tap checks for a null clickListener first.
        holder.rl_main.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.mainClick(position, sounds.get(position).getAudioMDB().getId());
        });
        holder.iv_approve.setOnClickListener(v -> {
            // Shows the opposite of the current like state as instant feedback and plays the
            // pulse; the SoundItem itself is not changed here, so the listener has to update it
            // and rebind or the next bind restores the old icon.
            holder.iv_approve.setImageResource(sounds.get(position).isDoLike() ? R.drawable
                    .icon_approve_red_off : R.drawable.icon_approve_red_on);
            holder.set.start();
            if (clickListener != null)
                clickListener.approveClick(position);
        });
        holder.iv_tread.setOnClickListener(v -> {
            // Same instant flip and pulse as the like button, driven by isDoDislike and the second
            // animation set.
            holder.iv_tread.setImageResource(sounds.get(position).isDoDislike() ? R.drawable
                    .icon_tread_white : R.drawable.icon_tread_red);
            holder.set2.start();
            if (clickListener != null)
                clickListener.treadClock(position);
        });
        holder.iv_reward.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.rewardClick(position);
        });
        holder.tv_play_time.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.playSoundClick(position);
        });
    }

    private ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener l) {
        clickListener = l;
    }

    /**
     * Each method gets the tapped row's position; mainClick also gets the audio id of that row.
     */
    public interface ClickListener {
        void mainClick(int position, String id);

        void approveClick(int position);

        void treadClock(int position);

        void rewardClick(int position);

        void playSoundClick(int position);
    }

}
