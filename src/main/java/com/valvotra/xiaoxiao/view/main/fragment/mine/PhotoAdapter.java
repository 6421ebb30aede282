/*
 * Lists a user's photos in a RecyclerView, either as plain thumbnails or as an editable grid. In
 * show mode there is one cell per photo. In edit mode an add cell follows the photos until
 * maxPhoto is reached, the first photo gets a header flag, and later photos show a delete button
 * when editing is enabled. Taps go through PhotoClickListener to a weakly held ItemClickListener,
 * and an action type picks which callback runs.
 */
package com.valvotra.xiaoxiao.view.main.fragment.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.model.Photo;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.widget.SqurareRoundImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 相册列表
 */

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    /**
     * One below Integer.MAX_VALUE, so imgs.size() + 1 in getItemCount cannot overflow while the
     * size is under the limit.
     */
    private final static int DEFAULT_MAX_SIZE = Integer.MAX_VALUE - 1;

    public final static int TYPE_SHOW = 0;
    public final static int TYPE_EDIT = 1;

    private Context context;
    private ArrayList<Photo> imgs;
    /**
     * Held weakly so the adapter does not keep the listener alive; clicks are dropped when none
     * was set or it has been collected.
     */
    private WeakReference<ItemClickListener> listener;
    private LayoutInflater inflater;
    /**
     * Read only at bind and count time. Unlike setEditAble, setDisplayType and setMaxPhoto do not
     * notify the adapter, so cells already shown keep the old layout until the next refresh.
     */
    private int displayType = TYPE_SHOW;
    private int maxPhoto = DEFAULT_MAX_SIZE;
    private boolean editAble = false;

    public PhotoAdapter(Context context, ArrayList<Photo> imgs) {
        this.context = context;
        this.imgs = imgs;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setMaxPhoto(int maxPhoto) {
        this.maxPhoto = maxPhoto;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
        // Refreshes every cell because editing changes both the delete buttons and the add cell's
        // visibility.
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.person_photo_item_layout, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Holders are recycled, so visibility is reset on each bind before the mode decides what
        // to show.
        holder.rl_main.setVisibility(View.VISIBLE);
        holder.iv_delete.setVisibility(View.GONE);
        switch (displayType) {
            case TYPE_SHOW: //显示类型
                ImageLoader2.load(context, imgs.get(position).getPhotoUrl(), holder.image);
                holder.image.setOnClickListener(new PhotoClickListener(position));
                break;
            case TYPE_EDIT: //编辑类型
                // Positions below the photo count are photos; the single position past the end is
                // the add cell.
                if (position < imgs.size()) {
                    if (position == 0) {
                        holder.headerFlag.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerFlag.setVisibility(View.GONE);
                    }
                    ImageLoader2.load(context, imgs.get(position).getPhotoUrl(), holder.image);
                    holder.image.setOnClickListener(new PhotoClickListener(position));
                    if (editAble) {
                        // The first photo, marked by the header flag, keeps its delete button
                        // hidden.
                        if (position > 0) {
                            holder.iv_delete.setVisibility(View.VISIBLE);
                        }
                        holder.iv_delete.setOnClickListener(new PhotoClickListener(position, TYPE_EDIT));
                    }
                } else {
                    // While editing is enabled the add cell is hidden, so the add tap is only
                    // offered outside that state.
                    holder.rl_main.setVisibility(editAble ? View.GONE : View.VISIBLE);
                    holder.headerFlag.setVisibility(View.GONE);
                    ImageLoader2.load(context, R.drawable.icon_add_img, holder.image);
                    // Action type 2 marks the add cell and is routed to addClickListener.
                    holder.image.setOnClickListener(new PhotoClickListener(position, 2));
                    if (position >= maxPhoto) {
                        holder.rl_main.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Show mode counts the photos, or 0 for a null list. Edit mode adds one add cell until the
        // count reaches maxPhoto. With maxPhoto 9, three photos give 4 cells and nine photos give
        // 9 cells with no add cell. A null list gives just the add cell.
        return displayType == 0 ? imgs == null ? 0 : imgs.size() : imgs == null ? 1 : imgs.size() >= maxPhoto ? maxPhoto : imgs.size() + 1;
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        public SqurareRoundImageView image;
        private RelativeLayout rl_main;
        public ImageView headerFlag, iv_delete;

        public PhotoHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.photo_main);
            image = (SqurareRoundImageView) itemView.findViewById(R.id.photo_img);
            headerFlag = (ImageView) itemView.findViewById(R.id.photo_img_header_flag);
            iv_delete = (ImageView) itemView.findViewById(R.id.photo_delete);
        }
    }

    public interface ItemClickListener {
        void itemClickListener(int position, ArrayList<Photo> items);

        void itemDeleteListener(int position);

        void addClickListener();
    }

    private class PhotoClickListener implements View.OnClickListener {
        /**
         * actionType 0 is a normal tap, TYPE_EDIT a delete and 2 the add cell; the one-argument
         * constructor keeps 0.
         */
        private int position, actionType = 0;

        PhotoClickListener(int position) {
            this.position = position;
        }

        PhotoClickListener(int position, int actionType) {
            this.actionType = actionType;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener == null || listener.get() == null) return;
            switch (actionType) {
                case TYPE_EDIT:
                    listener.get().itemDeleteListener(position);
                    break;
                case 2:
                    listener.get().addClickListener();
                    break;
                default:
                    // Passes the adapter's own list together with the tapped position.
                    listener.get().itemClickListener(position, imgs);
            }
        }
    }
}
