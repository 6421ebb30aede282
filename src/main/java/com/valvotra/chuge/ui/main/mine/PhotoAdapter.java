/*
 * RecyclerView adapter for a user's photos in two modes. TYPE_SHOW lists exactly the photos.
 * TYPE_EDIT adds an add-photo tile after the photos until maxPhoto is reached and flags the first
 * photo as the header. With editAble on, it also shows delete buttons on every photo but the
 * first. Each tap goes through PhotoClickListener, which tags it as open, delete or add and
 * forwards it to the ItemClickListener. That listener is held only weakly, so the caller must keep
 * its own reference or taps are lost. Only setEditAble refreshes the list; after setDisplayType or
 * setMaxPhoto the caller must refresh it.
 */
package com.valvotra.chuge.ui.main.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.SquareRoundImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    /**
     * 展示风格：展示，可编辑图片
     */
    public static final int TYPE_SHOW = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * 默认最大上传图片数
     */
    private static final int DEFAULT_MAX_SIZE = Integer.MAX_VALUE - 1;
    /**
     * A weak reference, so the listener can be collected if nothing else holds it; clicks are then
     * ignored.
     */
    private WeakReference<ItemClickListener> listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored as is, so changes to it show after a notify, and click callbacks
     * receive this same instance.
     */
    private ArrayList<Photo> imgs;
    private int displayType = TYPE_SHOW;
    private int maxPhoto = DEFAULT_MAX_SIZE;
    private boolean editAble = false;

    public PhotoAdapter(Context context, ArrayList<Photo> imgs) {
        this.context = context;
        this.imgs = imgs;
        this.inflater = LayoutInflater.from(context);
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
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.person_photo_item_layout, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Holders are recycled, so visibility is reset before each bind.
        holder.rl_main.setVisibility(View.VISIBLE);
        holder.iv_delete.setVisibility(View.GONE);
        switch (displayType) {
            case TYPE_SHOW:
                // TYPE_SHOW does no bounds check; getItemCount returns 0 for a null list, so no
                // bind happens then.
                GlideUtil.loadImage(context, imgs.get(position).getPhotoUrl(), holder.image);
                holder.image.setOnClickListener(new PhotoClickListener(position));
                break;
            case TYPE_EDIT:
                // Positions past the last photo are the add tile.
                if (imgs != null && position < imgs.size()) {
                    if (position == 0) {
                        holder.headerFlag.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerFlag.setVisibility(View.GONE);
                    }
                    GlideUtil.loadImage(context, imgs.get(position).getPhotoUrl(), holder.image);
                    holder.image.setOnClickListener(new PhotoClickListener(position));
                    if (editAble) {
                        if (position > 0) {
                            holder.iv_delete.setVisibility(View.VISIBLE);
                        }
                        // The delete click is wired for position 0 as well, but its button stays
                        // hidden there.
                        holder.iv_delete.setOnClickListener(new PhotoClickListener(position, 1));
                    }

                } else {
                    // The add tile is hidden while editing is on and shown otherwise.
                    holder.rl_main.setVisibility(editAble ? View.GONE : View.VISIBLE);
                    holder.headerFlag.setVisibility(View.GONE);
                    GlideUtil.loadResourceImage(context, R.drawable.icon_add_img, holder.image);
                    holder.image.setOnClickListener(new PhotoClickListener(position, 2));
                    // With maxPhoto 0 and a null list, getItemCount still returns 1, and this
                    // hides that single tile.
                    if (position >= maxPhoto) {
                        holder.rl_main.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Edit mode with maxPhoto 6: 3 photos give 4 items (3 plus the add tile), and 6 photos
        // give 6 with no add tile. 8 photos also give 6, so the last two are not shown. A null
        // list gives 1, the add tile alone.
        return displayType == TYPE_SHOW ? (imgs == null ? 0 : imgs.size()) : (imgs == null ? 1 : (imgs.size() >= maxPhoto ? maxPhoto : imgs.size() + 1));
    }

    public interface ItemClickListener {
        void itemClickListener(int whichOne, ArrayList<Photo> lisy);

        void itemDeleteListener(int whichOne);

        void addClickListener();
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        public SquareRoundImageView image;
        public ImageView headerFlag;
        public ImageView iv_delete;
        private RelativeLayout rl_main;

        public PhotoHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.photo_main);
            image = (SquareRoundImageView) itemView.findViewById(R.id.photo_img);
            headerFlag = (ImageView) itemView.findViewById(R.id.photo_img_header_flag);
            iv_delete = (ImageView) itemView.findViewById(R.id.photo_delete);

        }
    }

    private class PhotoClickListener implements View.OnClickListener {
        /**
         * 0 opens the photo, 1 deletes it, and 2 is the add tile.
         */
        private int actionType = 0;
        private int position;

        PhotoClickListener(int position) {
            this.position = position;
        }

        PhotoClickListener(int position, int actionType) {
            this.actionType = actionType;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener was set or it has been collected.
            if (listener != null && listener.get() != null) {
                switch (actionType) {
                    case 1:
                        listener.get().itemDeleteListener(position);
                        break;
                    case 2:
                        listener.get().addClickListener();
                        break;
                    default:
                        listener.get().itemClickListener(position, imgs);
                        break;
                }
            }
        }
    }
}
