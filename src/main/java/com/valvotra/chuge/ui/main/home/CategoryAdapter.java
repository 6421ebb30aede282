/*
 * Binds a list of DateCategory items to RecyclerView rows, each showing the category image through
 * GlideUtil with a white placeholder colour and the category name. A tap on a row's main layout
 * hands that row's DateCategory to the CategorySelectListener registered through setListener. The
 * adapter keeps the list object the caller passed in, so its item count and bound data follow that
 * same list.
 */
package com.valvotra.chuge.ui.main.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.util.GlideUtil;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Assigned straight from the constructor argument, so the caller's list is the one read on
     * every bind and click.
     */
    private ArrayList<DateCategory> categoryItems;
    private LayoutInflater inflater;
    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private CategorySelectListener listener;

    public CategoryAdapter(Context context, ArrayList<DateCategory> categoryItems) {
        this.categoryItems = categoryItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.main_fragment_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        GlideUtil.loadImageWithPlaceholder(null, categoryItems.get(position).getImageName(), holder.iv_icon, R.color.background_color_fff);
        holder.tv_name.setText(categoryItems.get(position).getCategoryName());
        // A new click listener is made on each bind and captures the position at bind time; the
        // click reads the item at that index when the tap happens.
        holder.ll_main.setOnClickListener(new PositionClickListener(position));
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An unset listener makes the tap a no-op instead of a NullPointerException.
            if (listener != null) {
                listener.categorySelected(categoryItems.get(position));
            }
        }
    }

    /**
     * Looks up the three child views once per inflated row, so binding only sets data and does not
     * search the layout again.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public ImageView iv_icon;
        public TextView tv_name;


        public CategoryViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.category_item_main);
            iv_icon = (ImageView) itemView.findViewById(R.id.category_item_icon);
            tv_name = (TextView) itemView.findViewById(R.id.category_item_name);
        }
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it and be passed to
     * setListener.
     */
    interface CategorySelectListener {
        void categorySelected(DateCategory category);
    }
}
