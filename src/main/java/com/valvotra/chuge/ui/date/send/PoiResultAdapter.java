/*
 * Shows point-of-interest search results from the Baidu map SDK in a RecyclerView. Each row gives
 * the place's name, its address, its distance from a reference location and a category icon shared
 * by all rows. The caller sets the reference location with setLocation and the icon resource with
 * setPoiCategory before rows are bound. A LocationClickListener receives the position of a tapped
 * row through ItemClickListener.
 */
package com.valvotra.chuge.ui.date.send;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvotra.chuge.R;

import java.util.ArrayList;
import java.util.Locale;

public class PoiResultAdapter extends RecyclerView.Adapter<PoiResultAdapter.LocationHolder> {

    /**
     * May be null, which getItemCount reports as an empty list.
     */
    private ArrayList<PoiInfo> poiInfos;
    private LayoutInflater inflater;
    private LocationClickListener clickListener;
    /**
     * Point from which each row's distance is measured, so it must be set before rows are bound.
     */
    private LatLng location;

    /**
     * Drawable resource id set on every row's icon, so all rows show the same image.
     */
    private int poiCategory;

    public PoiResultAdapter(Context context, ArrayList<PoiInfo> poiInfos) {
        this.poiInfos = poiInfos;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public int getPoiCategory() {
        return poiCategory;
    }

    public void setPoiCategory(int poiCategory) {
        this.poiCategory = poiCategory;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_push_date_address_poi_result_item, parent, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, final int position) {
        holder.tv_name.setText(poiInfos.get(position).name);
        holder.tv_address.setText(poiInfos.get(position).address);
        // Distance is shown in kilometres with two decimals, so 1234.5 m becomes "1.23 km";
        // Locale.CHINA fixes the decimal separator to a dot.
        holder.tv_distance.setText(String.format(Locale.CHINA, "%.2f km", getDistance(poiInfos.get(position).location)));
        holder.iv_poiIcon.setImageResource(poiCategory);
        // A fresh listener per bind keeps the stored position current when a row is recycled.
        holder.rl_main.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return poiInfos == null ? 0 : poiInfos.size();
    }

    public void setClickListener(LocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * DistanceUtil returns metres, so dividing by 1000 gives kilometres.
     */
    private double getDistance(LatLng point) {
        return DistanceUtil.getDistance(location, point) / 1000;
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_main;
        private ImageView iv_poiIcon;
        private TextView tv_name;
        private TextView tv_address;
        private TextView tv_distance;

        public LocationHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.poi_result_main);
            tv_name = (TextView) itemView.findViewById(R.id.poi_result_item_tv_name);
            tv_distance = (TextView) itemView.findViewById(R.id.poi_result_item_tv_distance);
            tv_address = (TextView) itemView.findViewById(R.id.poi_result_item_tv_address);
            iv_poiIcon = (ImageView) itemView.findViewById(R.id.poi_result_item_iv_icon);
        }
    }

    /**
     * Captures the position at bind time and passes it to clickListener, if one is set, when the
     * row is tapped.
     */
    class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.locationClicked(position);
            }
        }
    }

    /**
     * Callback that receives the adapter position of the tapped result.
     */
    public interface LocationClickListener {
        void locationClicked(int position);
    }
}
