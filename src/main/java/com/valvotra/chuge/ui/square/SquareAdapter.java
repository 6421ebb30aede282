/*
 * Feeds a mixed feed into a RecyclerView and picks one of three row layouts per item from its data
 * type string, "D", "E" or "A". getItemViewType maps each string to TYPE_D, TYPE_E or TYPE_A, and
 * onCreateItemViewHolder builds the matching holder. onBindItemViewHolder then fills that holder
 * through fillSquare, using listeners stored by the setters. Empty, header and footer rows come
 * from CommonAdapter, so adapter positions are offset by one when a header is set.
 */
package com.valvotra.chuge.ui.square;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.square.SquareItem;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.date.DateHolder;
import com.valvotra.chuge.ui.date.discover.DateAdapter;
import com.valvotra.chuge.ui.dynamic.DynamicHolder;
import com.valvotra.chuge.ui.dynamic.discover.DynamicClickListener;
import com.valvotra.chuge.ui.sound.SoundHolder2;
import com.valvotra.chuge.ui.sound.SoundItemClickListener;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.util.List;

/**
 * 广场的adapter
 */

public class SquareAdapter extends CommonAdapter {
    private static final String TAG = "SquareAdapter";
    public LayoutInflater inflater;
    /**
     * Stored by reference from the constructor, so items the owner adds appear after a notify.
     */
    public List<SquareItem> squareItems;

    private DynamicClickListener dynamicClickListener;

    private DateAdapter.DateItemClickListener dateItemClickListener;

    private SoundItemClickListener soundItemClickListener;

    /**
     * Image-tap listener shared by dynamic and date rows; sound rows do not receive it.
     */
    private PhotoGalleryLayout.ImgClickListener galleryListener;

    /**
     * These must differ from CommonAdapter's TYPE_EMPTY, TYPE_HEADER and TYPE_FOOTER, or
     * getItemViewType would route data rows to the wrong case.
     */
    public static final int TYPE_D = 0x123;
    public static final int TYPE_E = 0x124;
    public static final int TYPE_A = 0x125;

    public SquareAdapter(Context context, List<SquareItem> squareItems) {
        this.squareItems = squareItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // A view type outside the three cases leaves this null, and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case TYPE_D:
                view = inflater.inflate(R.layout.dynamic_item_layout, parent, false);
                viewHolder = new DynamicHolder(view);
                break;
            case TYPE_E:
                view = inflater.inflate(R.layout.date_message_item, parent, false);
                viewHolder = new DateHolder(view);
                break;
            case TYPE_A:
                view = inflater.inflate(R.layout.square_sound_item_layout, parent, false);
                viewHolder = new SoundHolder2(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not view type; each branch passes its own row listener.
        if (holder instanceof DynamicHolder) {
            ((DynamicHolder) holder).fillSquare(squareItems.get(position), position, dynamicClickListener, galleryListener);
        } else if (holder instanceof DateHolder) {
            ((DateHolder) holder).fillSquare(squareItems.get(position), position, dateItemClickListener, galleryListener);
        } else if (holder instanceof SoundHolder2) {
            ((SoundHolder2) holder).fillSquare(squareItems.get(position), position, soundItemClickListener);
        } else {
            Log.d(TAG, "onBindItemViewHolder: p_unkown->" + position);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // CommonAdapter decides first whether the row is empty, header or footer; only the
        // remaining rows are resolved from data.
        int viewType = super.getItemViewType(position);
        switch (viewType) {
            // CommonAdapter自身的条目类型
            case TYPE_EMPTY:
            case TYPE_HEADER:
            case TYPE_FOOTER:
                return viewType;
            default:
                // Removes the header row from the index: with a header, adapter position 3 reads
                // squareItems.get(2).
                int pos = position - (getHeadView() == null ? 0 : 1);
                String dataType = squareItems.get(pos).getDataType();
                // A dataType other than "D", "E" or "A" leaves type at -1, so the row falls back
                // to CommonAdapter's own type.
                int type = -1;
                switch (dataType) {
                    case "D":
                        type = 0;
                        break;
                    case "E":
                        type = 1;
                        break;
                    case "A":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 0:
                        return TYPE_D;
                    case 1:
                        return TYPE_E;
                    case 2:
                        return TYPE_A;
                }
                return super.getItemViewType(position);

        }
    }

    @Override
    public int getItemCount() {
        // Records the data size in CommonAdapter's dateSize each time the count is read.
        dateSize = squareItems.size();
        // The count is footer plus header plus items, plus one empty row only when there are no
        // items and an empty view exists. For example, a header, no footer and 5 items give 6; a
        // header, a footer, 0 items and an empty view give 3.
        return squareItems == null ? 0 : (isHasFooter() ? 1 : 0) + (getHeadView() == null ? 0 : 1) + squareItems.size() + (squareItems.size() == 0 && getEmptyView() != null ? 1 : 0);
    }


    /**
     * onBindItemViewHolder reads these listener fields at bind time, so set them before rows are
     * bound.
     */
    public void setGalleryListener(PhotoGalleryLayout.ImgClickListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    public void setDateItemClickListener(DateAdapter.DateItemClickListener dateItemClickListener) {
        this.dateItemClickListener = dateItemClickListener;
    }

    public void setDynamicClickListener(DynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    public void setSoundItemClickListener(SoundItemClickListener soundItemClickListener) {
        this.soundItemClickListener = soundItemClickListener;
    }
}
