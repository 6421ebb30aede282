/*
 * Narrows the base rule by view type, which is checked before the position rule.
 */
package com.valvotra.chuge.ui.effect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.chuge.ui.CommonAdapter;

/**
 * DateItemDecoration for CommonAdapter lists: no line around the empty view, header or footer.
 */
public class DateItemEmptyDecoration extends DateItemDecoration {
    public DateItemEmptyDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean hasLine(RecyclerView parent, View view) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int type = holder.getItemViewType();
        if (type == CommonAdapter.TYPE_EMPTY || type == CommonAdapter.TYPE_HEADER || type == CommonAdapter.TYPE_FOOTER) return false;
        int next = holder.getAdapterPosition() + 1;
        // Short-circuiting keeps getItemViewType from being asked for a position past the end.
        // Example: with rows 0 to 3 and a footer at 4, row 3 gets no line because the next type is
        // the footer.
        return super.hasLine(parent, view) && parent.getAdapter().getItemViewType(next) != CommonAdapter.TYPE_FOOTER;
    }
}
