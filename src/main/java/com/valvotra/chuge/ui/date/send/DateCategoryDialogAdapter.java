/*
 * Binds each DateCategory to a grid cell that shows its name and an image loaded through
 * GlideUtil. Taps are reported by adapter position to an optional ItemClickListener.
 */
package com.valvotra.chuge.ui.date.send;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.util.GlideUtil;

import java.util.List;

public class DateCategoryDialogAdapter extends RecyclerView.Adapter<DateCategoryHolder> {
    /**
     * Held by reference, not copied, so the caller's changes show up after a notify. A null list
     * shows no items.
     */
    private List<DateCategory> categories;
    private Context context;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;

    public DateCategoryDialogAdapter(Context context, List<DateCategory> categories) {
        this.categories = categories;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    @Override
    public DateCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_fragment_category_item_fu,parent,false);
        return new DateCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateCategoryHolder holder, int position) {
        holder.category_item_name.setText(categories.get(position).getCategoryName());
        // A solid colour placeholder fills the icon until the image loads.
        GlideUtil.loadImageWithPlaceholder(context,categories.get(position).getImageName(),holder.category_item_icon,R.color.background_color_fff);

        // A new listener is attached on every bind, replacing the one a recycled cell carried for
        // its previous item.
        holder.category_item_main.setOnClickListener(v -> {
            if (itemClickListener != null){
                // The position is read at click time instead of being captured at bind, because
                // items may have moved since binding.
                itemClickListener.categoryClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null?0:categories.size();
    }

    public interface ItemClickListener{
        void categoryClick(int position);
    }
}
