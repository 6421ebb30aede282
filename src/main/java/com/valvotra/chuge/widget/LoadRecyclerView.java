/*
 * Base RecyclerView adapter declaring footer and item view-type constants; its overrides create no
 * holders, bind nothing and report zero items, so subclasses supply the real behavior.
 */
package com.valvotra.chuge.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

abstract public class LoadRecyclerView<Vh extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Vh> {

    /**
     * 底部加载更多 View
     */
    public static final int TYPE_FOOTER = 1;

    /**
     * Item View
     */
    public static final int TYPE_ITEM = 2;

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

}
