/*
 * Shows a list of sort or filter options taken from FilterSortCategory, anchored to the bottom of
 * the screen. The chosen code is highlighted in red, and a tapped option's code goes to a listener
 * before the dialog closes. onCreate builds the shared items list and the ItemAdapter that wraps
 * it. setShowDate later refills that same list in place, so the adapter sees the new contents
 * without being replaced. The selected code lives in currentCode and is copied into the adapter's
 * currentFilter, which drives the highlight. setShowDate writes to tv_title and items, which
 * onCreate creates, so it needs the dialog to have been created first.
 */
package com.valvotra.chuge.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.chuge.R;
import com.valvotra.chuge.bean.FilterBean;
import com.valvotra.chuge.bean.def.FilterSortCategory;
import com.valvotra.chuge.ui.BaseDialog;
import com.valvotra.chuge.ui.complain.report.ReportHolder;

import java.util.ArrayList;
import java.util.List;

public class SimpleFilterDialog extends BaseDialog {

    private List<FilterBean> items;
    private ItemAdapter itemAdapter;
    private TextView tv_title;
    /**
     * Sort-or-filter type from setShowDate, passed back unchanged to the listener so the caller
     * can tell which dialog produced the choice.
     */
    private int createType;
    private FilterItemClickListener filterItemClickListener;
    /**
     * Selected code, copied into the adapter in onCreate and again in setShowDate.
     */
    private String currentCode;

    public static final int TYPE_SORTBY = 0x10;
    public static final int TYPE_FILTER = 0x11;

    @IntDef(value = {TYPE_FILTER, TYPE_SORTBY})
    public @interface Type {
    }

    public SimpleFilterDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_filter_dialog_layout);
        tv_title = (TextView) findViewById(R.id.simple_filter_dialog_tv_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.simple_filter_dialog_rv_item);
        Button btn_cancel = (Button) findViewById(R.id.simple_filter_dialog_btn_cancel);
        // Cancel only closes the dialog, through onDialogItemClick.
        btn_cancel.setOnClickListener(DialogItemClickListener.create(this));

        items = new ArrayList<>();
        itemAdapter = new ItemAdapter(items);
        // currentCode may still be null here if setShowDate has not run, and the adapter then
        // highlights no row.
        itemAdapter.setCurrentFilter(currentCode);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(itemAdapter);
        setWidth();
        setGravity(Gravity.BOTTOM);
    }

    final void onDialogItemClick(View view) {
        dismiss();

    }

    public void setShowDate(@Type int type, String currentCode, @FilterSortCategory.Type String category) {
        this.createType = type;
        this.currentCode = currentCode;
        if (type == TYPE_SORTBY) {
            tv_title.setText("排序方式");
        } else {
            tv_title.setText("筛选");
        }
        List<FilterBean> mItems = FilterSortCategory.getFilterList(category);
        if (mItems != null) {
            items.clear();
            items.addAll(mItems);
            // With no code given, the first option becomes the selection; if the first item's code
            // is X, row 0 is drawn red.
            if (currentCode == null) {
                this.currentCode = items.get(0).getCode();
            }
            // Guard for an adapter that does not exist yet. setCurrentFilter also notifies, so the
            // list is redrawn with the new highlight.
            if (itemAdapter != null) {
                itemAdapter.notifyDataSetChanged();
                itemAdapter.setCurrentFilter(this.currentCode);
            }
        }
    }


    class ItemAdapter extends RecyclerView.Adapter<ReportHolder> {

        /**
         * Same list object as the dialog's items, so clearing and refilling it there changes what
         * this adapter shows.
         */
        private List<FilterBean> filters;
        private String currentFilter;

        public ItemAdapter(List<FilterBean> items) {
            this.filters = items;
        }

        public void setCurrentFilter(String currentFilter) {
            this.currentFilter = currentFilter;
            notifyDataSetChanged();
        }

        @Override
        public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_filter_dialog_item_layout, parent, false);
            return new ReportHolder(view);
        }

        @Override
        public void onBindViewHolder(ReportHolder holder, final int position) {
            holder.tv_content.setText(filters.get(position).getName());
            // Only the last row hides its divider; with 3 items, rows 0 and 1 show it and row 2
            // does not.
            if (position == getItemCount() - 1) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }
            // Both colours are set on every bind because holders are recycled; otherwise a reused
            // row could keep its red colour.
            if (currentFilter != null && currentFilter.equals(filters.get(position).getCode())) {
                holder.tv_content.setTextColor(Color.RED);
            }else {
                holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.text_color_6eb));
            }
            // Uses the package's top-level FilterItemClickListener helper, not the nested
            // interface of the same name, with the position captured at bind time.
            holder.tv_content.setOnClickListener(com.valvotra.chuge.ui.main.FilterItemClickListener.create(this, position));
        }

        final void onItemViewClick(final int position, View view) {
            // Stores the choice, reports it together with the dialog's type, then closes. With no
            // listener set, the dialog still closes.
            currentFilter = filters.get(position).getCode();
            if (filterItemClickListener != null) {
                filterItemClickListener.CurrentFilter(createType, filters.get(position).getCode());
            }
            dismiss();
        }

        @Override
        public int getItemCount() {
            return filters == null ? 0 : filters.size();
        }

    }


    /**
     * Receives the dialog type and the chosen option's code, in the parameter named category.
     */
    public interface FilterItemClickListener {
        void CurrentFilter(@Type int type, String category);
    }
}
