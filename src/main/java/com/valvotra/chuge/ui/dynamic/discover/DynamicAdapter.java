/*
 * Binds a list of DynamicInfo entries to RecyclerView rows. Each row is inflated from
 * dynamic_item_layout into a DynamicHolder. Binding passes the item, its position and both click
 * listeners to the holder's fillData. The constructor stores the caller's list object itself, so
 * the owner's later changes show up on the next bind.
 */
package com.valvotra.chuge.ui.dynamic.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.dynamic.DynamicInfo;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.dynamic.DynamicHolder;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.util.ArrayList;

public class DynamicAdapter extends CommonAdapter<DynamicHolder> {
    private LayoutInflater inflater;
    private ArrayList<DynamicInfo> dynamicInfos;
    private PhotoGalleryLayout.ImgClickListener imgClickListener;
    private DynamicClickListener dynamicClickListener;

    public DynamicAdapter(Context context, ArrayList<DynamicInfo> dynamicInfos) {
        this.dynamicInfos = dynamicInfos;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The listeners are read at bind time, so rows bound before a setter runs get whatever value
     * was set then, possibly null.
     */
    public void setImgClickListener(PhotoGalleryLayout.ImgClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
    }

    public void setDynamicClickListener(DynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    @Override
    public DynamicHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.dynamic_item_layout, parent, false);
        DynamicHolder dynamicHolder = new DynamicHolder(view);
        return dynamicHolder;
    }

    @Override
    public void onBindItemViewHolder(DynamicHolder holder, int position) {
        holder.fillData(this.dynamicInfos.get(position) , position, this.dynamicClickListener, this.imgClickListener);
    }

    @Override
    public int getItemCount() {
        // The count is the number of items, plus one for a footer, plus one more when the list is
        // empty and an empty view exists. For example, 10 items with a footer give 11, and 0 items
        // with an empty view and no footer give 1. The raw size is also stored in the inherited
        // dateSize field.
        int count = 0;
        dateSize = dynamicInfos.size();
        if (dynamicInfos != null) {
            count += dynamicInfos.size() + (isHasFooter() ? 1 : 0);
            if (dynamicInfos.size() == 0 && getEmptyView() != null) {
                count++;
            }
        }
        return count;
    }
}
