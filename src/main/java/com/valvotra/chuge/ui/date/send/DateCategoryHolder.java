/*
 * Caches the views of one category cell. They are found once when the cell is inflated, so the
 * adapter can set text, image and click handling on every bind without searching the view tree
 * again. The fields are public so the adapter can reach them directly.
 */
package com.valvotra.chuge.ui.date.send;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

public class DateCategoryHolder extends RecyclerView.ViewHolder {
    public TextView tv_category;
    public LinearLayout category_item_main;
    public ImageView category_item_icon;
    public TextView category_item_name;

    public DateCategoryHolder(View itemView) {
        super(itemView);
        tv_category = (TextView) itemView.findViewById(R.id.date_category_item_name);
        category_item_main = (LinearLayout) itemView.findViewById(R.id.category_item_main);
        category_item_icon = (ImageView) itemView.findViewById(R.id.category_item_icon);
        category_item_name = (TextView) itemView.findViewById(R.id.category_item_name);
    }
}
