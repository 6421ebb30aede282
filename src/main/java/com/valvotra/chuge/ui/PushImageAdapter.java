/*
 * Adapter for a row of picked images with delete buttons and a trailing add cell. getItemCount
 * adds one cell for adding while the list is within maxImageSize. onBindViewHolder loads each URL
 * through GlideUtil, draws the add icon in the extra cell and hides that cell once the limit is
 * reached. Each click goes through PushImageClickListener to the optional ItemClickListener as
 * show, delete or add.
 */
package com.valvotra.chuge.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvotra.chuge.R;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.ArrayList;

public class PushImageAdapter extends RecyclerView.Adapter<PushImageAdapter.PushImageHolder>{

    private Context context;

    /**
     * The caller's list itself is kept, so callers change it and then notify the adapter; click
     * positions are fixed at bind time.
     */
    private ArrayList<String> img_urls;
    private PushImageAdapter.ItemClickListener listener;
    private LayoutInflater inflater;

    private int maxImageSize = 3;


    public PushImageAdapter(Context context, ArrayList<String> img_urls) {
        this.context = context;
        this.img_urls = img_urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PushImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.image_delete_item_layout, parent, false);

        return new PushImageHolder(view);
    }

    @Override
    public void onBindViewHolder(PushImageHolder holder, int position) {

        // Holders are recycled, so visibility is reset before each bind.
        holder.rv_main.setVisibility(View.VISIBLE);
        holder.iv_deleteImg.setVisibility(View.VISIBLE);

        if (position < img_urls.size()) {

            GlideUtil.loadImage(context, img_urls.get(position), holder.iv_showImg);
            holder.iv_deleteImg.setOnClickListener(new PushImageAdapter.PushImageClickListener(1, position));
            holder.iv_showImg.setOnClickListener(new PushImageAdapter.PushImageClickListener(0, position));
        } else {
            GlideUtil.loadResourceImage(context,R.drawable.icon_add_img,holder.iv_showImg);
            holder.iv_deleteImg.setVisibility(View.GONE);
            holder.iv_showImg.setOnClickListener(new PushImageAdapter.PushImageClickListener(2, position));
            // The add cell is hidden when the limit is already reached: with max 3 and three URLs
            // it sits at position 3 and is gone.
            if (position >= maxImageSize)
                holder.rv_main.setVisibility(View.GONE);
        }
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public interface ItemClickListener {
        void showImage(String img_url);

        void addImage();

        void deletePosition(int position);
    }

    public void setListener(PushImageAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With max 3, two URLs give 3 cells (two images plus add), three give 4 with the add cell
        // hidden, and five give 3 showing only the first three images; a null list gives 0.
        return img_urls == null ? 0 : img_urls.size() > maxImageSize ? maxImageSize : img_urls.size() + 1;
    }

    public class PushImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_deleteImg;
        private RoundImageView iv_showImg;
        private RelativeLayout rv_main;

        public PushImageHolder(View itemView) {
            super(itemView);
            rv_main = (RelativeLayout) itemView.findViewById(R.id.image_main);
            iv_deleteImg = (ImageView) itemView.findViewById(R.id.image_close);
            iv_showImg = (RoundImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Action 0 shows the image at position, 1 asks to delete it and 2 asks to add one; nothing
     * happens while no listener is set.
     */
    class PushImageClickListener implements View.OnClickListener {

        private int action;
        private int position;

        public PushImageClickListener(int action, int position) {
            this.action = action;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PushImageAdapter.this.listener != null) {
                switch (action) {
                    case 0:
                        PushImageAdapter.this.listener.showImage(img_urls.get(position));
                        break;
                    case 1:
                        PushImageAdapter.this.listener.deletePosition(position);
                        break;
                    case 2:
                        PushImageAdapter.this.listener.addImage();
                        break;
                }
            }
        }
    }
}
