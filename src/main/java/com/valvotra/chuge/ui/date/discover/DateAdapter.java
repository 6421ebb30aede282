/*
 * Feeds DateItem rows to a RecyclerView through CommonAdapter: each row is date_message_item in a
 * DateHolder, and binding passes the holder the item, its position and both listeners. The list
 * given to the constructor is kept itself, not copied, so the caller's changes show after a
 * notify.
 */
package com.valvotra.chuge.ui.date.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateItem;
import com.valvotra.chuge.ui.CommonAdapter;
import com.valvotra.chuge.ui.date.DateHolder;
import com.valvotra.chuge.widget.PhotoGalleryLayout;

import java.util.ArrayList;

public class DateAdapter extends CommonAdapter<DateHolder> {

    private LayoutInflater inflater;
    private ArrayList<DateItem> dateItems;//子项目数据

    private PhotoGalleryLayout.ImgClickListener galleryListener;
    private DateItemClickListener dateItemClickListener;


    public DateAdapter(Context context, ArrayList<DateItem> dateItems) {
        this.dateItems=dateItems;
        inflater=LayoutInflater.from(context);

    }

    public void setGalleryListener(PhotoGalleryLayout.ImgClickListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    /**
     * Row actions are reported back by position, except locationIntent, which takes a map overlay
     * index.
     */
    public  interface DateItemClickListener {
        void showUserInfo(int position);
        void showApproveList(int position);
        void showDateDetail(int position);
        void locationIntent(int mapOverlayIndex);
        void dateApprove(int position);
        void action(int position);
    }
    public void setDateItemClickListener(DateItemClickListener dateItemClickListener) {
        this.dateItemClickListener = dateItemClickListener;
    }

    @Override
    public DateHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DateHolder(inflater.inflate(R.layout.date_message_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(DateHolder holder, final int position) {
        holder.fillData(dateItems.get(position),position,dateItemClickListener,galleryListener);
    }


    /**
     * Counts the items, plus one each for a footer and a head view, plus one for the empty view
     * only when there are no items; for example 3 items with a footer give 4, and 0 items with an
     * empty view and a footer give 2.
     */
    @Override
    public int getItemCount() {
        dateSize = dateItems.size();
        if (dateItems != null) {
            int dateSize = dateItems.size();
            if (isHasFooter()) {
                dateSize++;
            }
            if (getHeadView() != null) {
                dateSize++;
            }
            if (dateItems.size() == 0 && getEmptyView() != null) {
                dateSize++;
            }
            return dateSize ;
        }
        return 0;
    }

}
