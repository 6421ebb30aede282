/*
 * Lists point-of-interest categories in a RecyclerView, each row showing the category's icon and
 * description, and reports a tapped row's position to a PoiClickListener. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. Each row's main layout gets a click handler
 * built from this adapter and the row's position, and onPoiCategoryClicked forwards a position to
 * the listener.
 */
package com.valvotra.chuge.ui.date.send;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.util.List;

public class PoiCategoryAdapter extends RecyclerView.Adapter<PoiCategoryAdapter.PoiHolder> {

    private LayoutInflater inflater;
    /**
     * Kept as the caller's list; it must not be null, because getItemCount calls size on it.
     */
    private List<PoiCategory> datas;

    private PoiClickListener listener;

    public PoiCategoryAdapter(Context context, List<PoiCategory> datas) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(PoiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_push_date_address_poi_category_item, parent, false);
        return new PoiHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiHolder holder, final int position) {
        holder.iv_icon.setImageResource(datas.get(position).getIconRes());
        holder.tv_des.setText(datas.get(position).getDescription());
        // A new handler is built on each bind, so a recycled row reports the position it was last
        // bound to.
        holder.ll_main.setOnClickListener(PoiCategoryClickListener.create(this, position));
    }

    /**
     * Passes only the position on, and does nothing when no listener has been set.
     */
    final void onPoiCategoryClicked(int position, View view) {
        if (listener != null) {
            listener.poiSelect(position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class PoiHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_main;
        private ImageView iv_icon;
        private TextView tv_des;

        public PoiHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.poi_category_main);
            iv_icon = (ImageView) itemView.findViewById(R.id.poi_category_img);
            tv_des = (TextView) itemView.findViewById(R.id.poi_category_des);
        }
    }

    public interface PoiClickListener {
        void poiSelect(int position);
    }
}
