/*
 * Shows one list row per notice. It fills each row's avatar, optional thumbnail, name, description
 * and relative time from a UserNoticeBean. The notice's type string decides whether the row shows
 * a like icon or a text line, and a reply notice gets coloured markup. Row taps and avatar taps go
 * to an optional ItemClickListener, and three hidden flags on the notice decide whether the avatar
 * can be tapped. getItemCount adds a footer row and an empty-view row on top of the data size,
 * which the inherited CommonAdapter uses.
 */
package com.valvotra.chuge.ui.main.message.remind;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.push.UserNoticeList;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.util.FormatUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;

public class RemindAdapter extends CommonAdapter<RemindHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept as passed in, not copied, so changes the caller makes to it show up at the
     * next bind or count.
     */
    private ArrayList<UserNoticeList.UserNoticeBean> data;
    /**
     * May be null; every click path checks it first and does nothing when it is unset.
     */
    private ItemClickListener itemClickListener;


    public RemindAdapter(Context context, ArrayList<UserNoticeList.UserNoticeBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RemindHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RemindHolder(inflater.inflate(R.layout.remind_list_item, parent, false));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindItemViewHolder(final RemindHolder holder, final int position) {
        // Every later lookup assumes position is a data index, so this must only be called for
        // data rows and not for footer or empty rows.
        UserNoticeList.UserNoticeBean notice = data.get(position);
        GlideUtil.loadAvatar(context, notice.getUserHeadPhoto(), holder.head_iv, true);
        // The thumbnail is collapsed rather than left as it was, because a recycled holder could
        // still show the previous notice's photo.
        if (TextUtils.isEmpty(notice.getFirstPhotoUrl())) {
            holder.thumbnail_iv.setVisibility(View.GONE);
        } else {
            holder.thumbnail_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, notice.getFirstPhotoUrl(), holder.thumbnail_iv);
        }
        holder.name_tv.setText(notice.getNickName());
        // LIKE shows only the approve icon, the listed types show the raw content, and any other
        // type falls through to the reply or plain-comment text below.
        switch (notice.getType()) {
            case "LIKE":
                holder.approve_iv.setVisibility(View.VISIBLE);
                holder.desc_tv.setVisibility(View.GONE);
                break;
            case "TIPS":
            case "GRADE":
            case "BILLBOARD":
            case "UNSELECTED"://未入选

            case "EXPIRED":

            case "DATEREGISTER":
            case "SELECTED"://入选

            case "PAYEESIGN":

            case "PAYERSIGN":

            case "COMPLAINING"://约会申诉中
            case "COMPLAINED"://约会被申诉

            case "WISHLIKE":


            case "WISHMATCH":
                holder.approve_iv.setVisibility(View.GONE);
                holder.desc_tv.setVisibility(View.VISIBLE);
                holder.desc_tv.setText(notice.getContent());
                break;
            // Handles comment-style notices, where isReply "Y" builds HTML of the form "Nick <blue
            // 回复> RepliedNick：content" for Html.fromHtml and "N" shows the content as plain text.
            default:
                holder.approve_iv.setVisibility(View.GONE);
                holder.desc_tv.setVisibility(View.VISIBLE);
                if (notice.getIsReply().equals("Y")) {
                    String strHtmlDesc = data.get(position).getNickName()
                            + " <font color=\"#6eb0f3\">回复</font> "
                            + notice.getRepliedUserNickname()
                            + "："
                            + data.get(position).getContent();
                    holder.desc_tv.setText(Html.fromHtml(strHtmlDesc));
                } else if (notice.getIsReply().equals("N")) {
                    holder.desc_tv.setText(data.get(position).getContent());
                }
        }
        holder.time_tv.setText(FormatUtil.formatRelativeTime(notice.getDatetime()));
        // The row tap always passes the bound notice object, so the listener gets that notice's
        // own ids and not a position lookup.
        holder.rl_main.setOnClickListener((v) -> onRemindClick(notice, v));
        /**隐私点击事件*/
        //头像点击事件
        if (!TextUtils.isEmpty(notice.getDynamicHidden()) && notice.getDynamicHidden().equals("Y")) {
            holder.head_iv.setOnClickListener(null);
        } else {
            holder.head_iv.setOnClickListener((v) -> onHeadClick(position, v));
        }
        //声音头像点击事件
        if (!TextUtils.isEmpty(notice.getAudioHidden()) && notice.getAudioHidden().equals("Y")) {
            holder.head_iv.setOnClickListener(null);
            GlideUtil.loadAvatarWithPlaceholder(context, notice.getUserHeadPhoto(), holder.head_iv, true, 40);
        }
        //颜值头像点击事件
        if (!TextUtils.isEmpty(notice.getFaceHidden()) && notice.getFaceHidden().equals("Y")) {
            holder.head_iv.setOnClickListener(null);
            GlideUtil.loadAvatarWithPlaceholder(context, notice.getUserHeadPhoto(), holder.head_iv, true, 40);
        }
        // The divider is hidden only on the row whose position equals getItemCount() - 1, and that
        // count includes any footer or empty row.
        if (position == getItemCount() - 1) {
            holder.v_bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.v_bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GRADE sends the notice's userId and BILLBOARD its dynamicId through itemSpecialIntent, while
     * every other type sends the dynamicId through remindClick.
     */
    final void onRemindClick(UserNoticeList.UserNoticeBean notice, View v) {
        if (itemClickListener != null) {
            switch (notice.getType()) {
                case "GRADE":
                    itemClickListener.itemSpecialIntent("GRADE", notice.getUserId());
                    break;
                case "BILLBOARD":
                    itemClickListener.itemSpecialIntent("BILLBOARD", notice.getDynamicId());
                    break;
                default:
                    itemClickListener.remindClick(notice.getDynamicId());
                    break;
            }
        }
    }

    final void onHeadClick(int position, View v){
        if (itemClickListener != null) {
            itemClickListener.headClick(position);
        }
    }

    /**
     * Receives taps from the adapter. headClick gets the adapter position, remindClick a dynamic
     * id, and itemSpecialIntent a type string plus that type's id.
     */
    public interface ItemClickListener {
        public void headClick(int position);

        public void remindClick(String dynamicId);

        public void itemSpecialIntent(String Type, String query);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (data != null) {
            dateSize = data.size();
            count += data.size() + (isHasFooter() ? 1 : 0);
            if (data.size() == 0 && getEmptyView() != null) {
                count++;
            }
        }
        return count;
    }
}
