/*
 * Binds a list of DateCategory entries to grid cells that show an icon and a name, and reports the
 * category of a tapped cell to a registered CategorySelectListener. The RecyclerView asks for
 * holders, which inflate the item layout and cache its three views. onBindViewHolder fills those
 * views and attaches a click listener that carries the bound position. Taps are ignored until
 * setListener has been called.
 */
package com.valvotra.xiaoxiao.view.main.fragment.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.model.DateCategory;
import com.valvotra.xiaoxiao.util.ImageLoader2;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Kept as passed in; count, bind and click all read from this same list.
     */
    private ArrayList<DateCategory> categoryItems;
    private LayoutInflater inflater;
    private CategorySelectListener listener;

    /**
     * The inflater is taken from the given context once and reused for every cell.
     */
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
        DateCategory item = categoryItems.get(position);
        // The icon is loaded by image name, with null as the first argument and the
        // background_color_fff color resource as the last.
        ImageLoader2.loadImage(null, item.getImageName(), holder.iv_icon, R.color.background_color_fff);
        holder.tv_name.setText(item.getCategoryName());
        // A new listener is created on every bind and fixes the position at bind time. The
        // category is looked up from categoryItems only when the cell is tapped.
        holder.ll_main.setOnClickListener(new CategoryItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public LinearLayout ll_main;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.category_item_main);
            iv_icon = (ImageView) itemView.findViewById(R.id.category_item_icon);
            tv_name = (TextView) itemView.findViewById(R.id.category_item_name);
        }
    }

    /**
     * Receives category taps; HomeFragment2 implements it and registers itself on every page
     * adapter.
     */
    interface CategorySelectListener {
        void categorySelected(DateCategory category);
    }

    class CategoryItemClickListener implements View.OnClickListener {

        private int position;

        public CategoryItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The null check makes taps before setListener a no-op.
            if (listener != null) listener.categorySelected(categoryItems.get(position));
        }
    }
}
