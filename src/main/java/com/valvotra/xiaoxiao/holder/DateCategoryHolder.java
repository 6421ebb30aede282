/*
 * Caches the views of a date category row for an adapter. The constructor looks up ids from two
 * naming groups: a single category name text, and a main layout with an icon and a name. Any id
 * the inflated layout lacks leaves its field null, so binding code should touch only the fields
 * its layout supplies.
 */
package com.valvotra.xiaoxiao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;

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
