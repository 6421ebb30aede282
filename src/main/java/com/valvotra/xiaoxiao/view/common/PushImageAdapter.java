/*
 * Shows the images chosen for a post as thumbnails, each with a delete button, followed by an
 * "add" tile, up to maxImageSize tiles. A position inside the URL list shows that image, and the
 * next position shows the add tile. Clicks become showImage, deletePosition or addImage calls on
 * an optional listener. The adapter keeps the caller's list and reads it at each bind, so changes
 * to that list show up after the adapter is notified.
 */
package com.valvotra.xiaoxiao.view.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.widget.RoundImageView;

import java.util.ArrayList;

public class PushImageAdapter extends RecyclerView.Adapter<PushImageAdapter.PushImageHolder> {
    private ArrayList<String> img_urls;
    private LayoutInflater inflater;
    private ItemClickListener listener;
    private Context context;
    /**
     * The most tiles the grid shows. It defaults to 3 and can be changed by setMaxImageSize.
     */
    private int maxImageSize = 3;

    public interface ItemClickListener {
        void deletePosition(int position);

        void addImage();

        void showImage(String url);
    }

    public PushImageAdapter(Context context, ArrayList<String> img_urls) {
        this.context = context;
        this.img_urls = img_urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PushImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.image_delete_item_layout, parent, false);
        return new PushImageHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PushImageHolder holder, int position) {
        // Both views are made visible first, because a recycled holder may have been hidden by an
        // earlier bind.
        holder.rv_main.setVisibility(View.VISIBLE);
        holder.iv_deleteImg.setVisibility(View.VISIBLE);
        if (position < img_urls.size()) {
            ImageLoader2.load(context, img_urls.get(position), holder.iv_showImg);
            holder.iv_deleteImg.setOnClickListener(new PushImageClickListener(1, position));
            holder.iv_showImg.setOnClickListener(new PushImageClickListener(0, position));
        } else {
            ImageLoader2.load(context, R.drawable.icon_add_img, holder.iv_showImg);
            holder.iv_deleteImg.setVisibility(View.GONE);
            holder.iv_showImg.setOnClickListener(new PushImageClickListener(2, position));
            // When the list is already full, the add tile still exists but is hidden; see
            // getItemCount.
            if (position >= maxImageSize) {
                holder.rv_main.setVisibility(View.GONE);
            }
        }
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class PushImageClickListener implements View.OnClickListener {
        private int action;
        private int position;

        /**
         * 0 显示图片
         * 1 删除
         * 2 添加图片
         */
        public PushImageClickListener(int action, int position) {
            this.action = action;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                switch (action) {
                    case 0:
                        listener.showImage(img_urls.get(position));
                        break;
                    case 1:
                        listener.deletePosition(position);
                        break;
                    case 2:
                        listener.addImage();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // With maxImageSize 3: 2 URLs give 3 items, two images plus the add tile. 3 URLs give 4
        // items, and the fourth is the add tile hidden in onBindViewHolder. 4 or more URLs give 3
        // items, so only the first three images show.
        return img_urls == null ? 0 : (img_urls.size() > maxImageSize ? maxImageSize :
                (img_urls.size() + 1));
    }

    public class PushImageHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rv_main;
        private ImageView iv_deleteImg;
        private RoundImageView iv_showImg;

        public PushImageHolder(View itemView) {
            super(itemView);
            rv_main = (RelativeLayout) itemView.findViewById(R.id.image_main);
            iv_deleteImg = (ImageView) itemView.findViewById(R.id.image_close);
            iv_showImg = (RoundImageView) itemView.findViewById(R.id.image);
        }
    }
}
