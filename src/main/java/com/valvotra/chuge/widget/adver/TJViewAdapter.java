/*
 * Supplies advertisement notices to a TJAdverView for display. The view asks getCount how many
 * notices there are, inflates a row with getView, takes a notice by position with getItem, and
 * binds it to the row with setItem. setItem fills the avatar image, nickname and message text.
 */
package com.valvotra.chuge.widget.adver;

import android.view.LayoutInflater;
import android.view.View;

import com.valvotra.chuge.R;
import com.valvotra.chuge.YTApplication;
import com.valvotra.chuge.model.adver.AdverNotice;
import com.valvotra.chuge.ui.emoji.EmojiTextView;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.List;

public class TJViewAdapter {
    private List<AdverNotice> mDatas;

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here. A null or
     * empty list fails at once with a RuntimeException, so a built adapter starts with at least
     * one notice.
     */
    public TJViewAdapter(List<AdverNotice> datas) {
        this.mDatas = datas;
        if (mDatas == null || mDatas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public AdverNotice getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(TJAdverView tjAdverView) {
        LayoutInflater mInflater = LayoutInflater.from(tjAdverView.getContext());
        // Inflates with no parent, so the row is not attached and the caller must add it to a
        // container itself.
        return mInflater.inflate(R.layout.adver_message_item, null);
    }

    /**
     * The view must come from getView, because the lookups rely on the ids in adver_message_item.
     */
    public void setItem(View view, AdverNotice bean) {
        EmojiTextView name = (EmojiTextView) view.findViewById(R.id.adver_name);
        EmojiTextView content = (EmojiTextView) view.findViewById(R.id.adver_message);
        RoundImageView avatarView = (RoundImageView) view.findViewById(R.id.adver_iv_head);

        // Loads the avatar through the application context rather than the row's own context.
        GlideUtil.loadImage(YTApplication.getInstance().getApplicationContext(), bean.getTriggeredHead(), avatarView);

        name.setText(bean.getTriggeredNickname());
        content.setText(bean.getContent());
    }
}
