/*
 * Binds a list of comments into RecyclerView rows, each showing the commenter's avatar, nickname,
 * formatted time, gender/age badge and text, with a reply prefix when the comment answers another
 * user. Taps on a row, long presses on a row and taps on the avatar all go to one listener held
 * through a weak reference. Each callback first checks that a listener was set and is still
 * reachable.
 */
package com.valvotra.xiaoxiao.view.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.CommentHolder;
import com.valvotra.xiaoxiao.model.CommentInfo;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.GenderUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CommentInfo> commentInfos;
    /**
     * Held weakly, so the adapter alone does not keep the listener reachable; once nothing else
     * references it, get() returns null and callbacks are skipped.
     */
    private WeakReference<CommentClickListener> commentClickListener;

    public CommentAdapter(Context context, List<CommentInfo> commentInfos) {
        this.context = context;
        this.commentInfos = commentInfos;
        // The inflater is created once and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = new WeakReference<>(commentClickListener);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View rootView = inflater.inflate(R.layout.dynamic_detail_comment_item_layout, parent, false);
        return new CommentHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        final CommentInfo info = commentInfos.get(position);
        ImageLoader2.load(context, info.getCommentUserHead(), holder.riv_icon, true);
        holder.tv_name.setText(info.getCommentUserNickName());
        holder.tv_time.setText(DateFormatUtil.formatTime(info.getCommentTime()));
        holder.sav_gender.setGenderAge(GenderUtil.getGender(info.getCommentUserGender()),
                DateFormatUtil.getAge(info.getCommentUserBirth()));
        String contentText = info.getCommentContent();
        // With replied nickname "A" and content "ok" the text becomes "回复 A：ok"; a null nickname
        // leaves the content unchanged.
        if (info.getRepliedUserNickName() != null) {
            contentText = String.format(Locale.CHINA, "回复 %s：", info.getRepliedUserNickName()) + contentText;
        }
        holder.tv_content.setText(contentText);
        // The last item hides its divider line
        if (position == getItemCount() - 1) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled holder may still carry GONE from when it was the
            // last row.
            holder.v_line.setVisibility(View.VISIBLE);
        }
        // New listeners are created on every bind, each capturing this bind's position.
        holder.rl_main.setOnClickListener(new ItemClickListener(position));
        holder.rl_main.setOnLongClickListener(new ItemLongClickListener(position));
        // The avatar listener captures the bound comment itself rather than a position, so it
        // reports that comment's user id.
        holder.riv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null && commentClickListener.get() != null) {
                    commentClickListener.get().commentHeaderClick(info.getCommentUserId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return commentInfos == null ? 0 : commentInfos.size();
    }


    /**
     * Looks the comment up by the stored position when tapped, so it relies on the list still
     * matching what was bound.
     */
    class ItemClickListener implements View.OnClickListener {

        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (commentClickListener != null && commentClickListener.get() != null) {
                commentClickListener.get().commentClick(commentInfos.get(position));
            }
        }
    }

    class ItemLongClickListener implements View.OnLongClickListener {

        int position;

        public ItemLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (commentClickListener != null && commentClickListener.get() != null) {
                commentClickListener.get().commentLongClick(commentInfos.get(position));
            }
            // Returning true consumes the long press, so no plain click fires on release.
            return true;
        }
    }

    public interface CommentClickListener {

        void commentClick(CommentInfo commentInfo);

        void commentLongClick(CommentInfo commentInfo);

        void commentHeaderClick(int userId);
    }
}
