/*
 * Shows each DateCategory as a tile inflated from main_fragment_category_item, setting its name
 * and loading its image by name through ImageLoader2. A tap on a tile reports the holder's current
 * adapter position to an optional ItemClickListener.
 */
package com.valvotra.xiaoxiao.view.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.holder.DateCategoryHolder;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.util.List;

public class DateCategoryAdapter extends RecyclerView.Adapter<DateCategoryHolder> {
    private List<DateCategory> categories;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private Context context;

    public interface ItemClickListener {
        void categoryClick(int position);
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear after a notify call;
     * the inflater is built once from this context.
     */
    public DateCategoryAdapter(Context context, List<DateCategory> categories) {
        this.categories = categories;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public DateCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_fragment_category_item, parent, false);
        return new DateCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateCategoryHolder holder, int position) {
        holder.category_item_name.setText(categories.get(position).getCategoryName());
        ImageLoader2.loadImage(context, categories.get(position).getImageName(), holder.category_item_icon);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item.
        holder.category_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, not captured at bind time, because bound
                    // positions go stale after inserts or removals; it can be
                    // RecyclerView.NO_POSITION during a layout change.
                    itemClickListener.categoryClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return categories == null ? 0 : categories.size();
    }
}
