/*
 * Binds a fixed adapter position to a click: each listener keeps the position it was created with
 * and passes it, with the clicked view, to ItemAdapter.onItemViewClick.
 */
package com.valvotra.chuge.ui.main;

import android.view.View;

final class FilterItemClickListener implements View.OnClickListener {
    private final SimpleFilterDialog.ItemAdapter adapter;
    private final int position;

    private FilterItemClickListener(SimpleFilterDialog.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SimpleFilterDialog.ItemAdapter adapter, int position) {
        return new FilterItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemViewClick(position, v);
    }
}
