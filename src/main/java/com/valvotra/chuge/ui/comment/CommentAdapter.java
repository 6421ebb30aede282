/*
 * Binds a list of CommentInfo rows into comment item views and sends taps back to a listener the
 * caller supplies. onCreateViewHolder inflates the row layout into a CommentHolder.
 * onBindViewHolder fills the avatar, name, time, gender/age badge and HTML-rendered content, then
 * attaches click handlers for that row. Both callbacks are held through weak references, so the
 * adapter does not keep the caller alive. When a callback is unset or has been collected, avatar
 * loading falls back to GlideUtil and taps are ignored. The adapter keeps the caller's list itself
 * rather than a copy.
 */
package com.valvotra.chuge.ui.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.comment.CommentInfo;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GenderUtil;
import com.valvotra.chuge.util.GlideUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

    private Context context;
    private List<CommentInfo> commentInfos;
    private LayoutInflater inflater;
    /**
     * Every use checks both the reference and its get() for null, because the referent can vanish
     * at any time.
     */
    private WeakReference<CommentClickListener> commentClickListener;
    private WeakReference<CommentHeaderLoad> commentHeaderLoad;

    public CommentAdapter(Context context, List<CommentInfo> commentInfos) {
        this.context = context;
        this.commentInfos = commentInfos;
        inflater = LayoutInflater.from(context);
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = new WeakReference<>(commentClickListener);
    }

    public void setCommentHeaderLoad(CommentHeaderLoad commentHeaderLoad) {
        this.commentHeaderLoad = new WeakReference<>(commentHeaderLoad);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dynamic_detail_comment_item_layout, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        final CommentInfo commentInfo = commentInfos.get(position);
        // With no header loader, or once it has been collected, the avatar goes through GlideUtil.
        // Otherwise the caller decides how to load it and also receives the commenter's user id.
        if (commentHeaderLoad == null || commentHeaderLoad.get() == null) {
            GlideUtil.loadAvatar(context, commentInfo.getCommentUserHead(), holder.riv_icon, true);
        } else {
            commentHeaderLoad.get().loadCommentHeader(commentInfo.getCommentUserId(), commentInfo.getCommentUserHead(), holder.riv_icon);
        }
        holder.tv_name.setText(commentInfo.getCommentUserNickName());
        holder.tv_time.setText(DateUtil.formatHourMinute(commentInfo.getCommentTime()));
        //判断是否匿名，匿名之后不显示男女和年龄
        holder.sav_gender.setVisibility(View.VISIBLE);
        // Visibility is reset to VISIBLE above before the anonymous check because holders are
        // recycled. Without the reset, a row that hid the badge for an anonymous comment would
        // keep it hidden for the next comment bound to it.
        holder.sav_gender.setGenderAge(GenderUtil.getGenderIndex(commentInfo.getCommentUserGender()), DateUtil.getYearsSince(commentInfo.getCommentUserBirth()));
        // Only the exact value "Y" hides the badge; a null, empty or any other value leaves it
        // shown.
        if (!TextUtils.isEmpty(commentInfo.getAnonymous()) && commentInfo.getAnonymous().equals("Y")) {
            holder.sav_gender.setVisibility(View.GONE);
        }
        String comment = commentInfo.getCommentContent();
        // The text is HTML-escaped before Html.fromHtml, so markup typed by users shows literally.
        // Only the reply prefix built below adds real tags.
        if (comment != null) {
            comment = TextUtils.htmlEncode(comment);
        }
        //判断是否是回复别人，如果是回复别人的要显示被回复者的昵称
        if (commentInfo.getRepliedUserNickName() != null) {
            String reply = "<font color='#51c0e0'>" + String.format(Locale.CHINA, "回复 %s：", TextUtils.htmlEncode(commentInfo.getRepliedUserNickName())) + "</font>";
            comment = reply + comment;
        }
        holder.tv_content.setText(Html.fromHtml(comment));
        //最后一行不显示分隔线
        if (position == getItemCount() - 1) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        // Every bind creates new listeners that hold the position as it was at bind time.
        holder.rl_main.setOnClickListener(new PositionClickListener(position));
        holder.rl_main.setOnLongClickListener(new PositionLongClickListener(position));
        holder.riv_icon.setOnClickListener(v -> {
            if (commentClickListener != null && commentClickListener.get() != null) {
                commentClickListener.get().commentHeaderClick(commentInfo.getCommentUserId());
            }
        });
    }


    @Override
    public int getItemCount() {
        return commentInfos == null ? 0 : commentInfos.size();
    }

    /**
     * Looks up the comment by the stored position when tapped, so it reports whatever item sits at
     * that index in the list at click time.
     */
    class PositionClickListener implements View.OnClickListener {
        int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (commentClickListener != null && commentClickListener.get() != null) {
                commentClickListener.get().commentClick(commentInfos.get(position));
            }
        }
    }

    class PositionLongClickListener implements View.OnLongClickListener {
        int position;

        public PositionLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            if (commentClickListener != null && commentClickListener.get() != null) {
                commentClickListener.get().commentLongClick(commentInfos.get(position));
            }
            // Returning true consumes the long press, so Android does not deliver the ordinary
            // click on release.
            return true;
        }
    }

    /**
     * A row tap and a long press pass the whole CommentInfo; an avatar tap passes only the
     * commenter's user id.
     */
    public interface CommentClickListener {
        void commentClick(CommentInfo commentInfo);

        void commentLongClick(CommentInfo commentInfo);

        void commentHeaderClick(int userId);
    }

    /**
     * 回调让外面处理加载头像的需求
     */
    public interface CommentHeaderLoad {
        void loadCommentHeader(int userId, String url, ImageView imageView);
    }
}
