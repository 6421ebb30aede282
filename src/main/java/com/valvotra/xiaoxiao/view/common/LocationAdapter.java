/*
 * Lists points of interest in a RecyclerView, showing each one's name and its distance in
 * kilometres from a reference point set through setLocation. Rows are inflated from one layout,
 * and the holder keeps references to the row's container and its two text views. A click on a
 * row's container is passed to an optional listener that the caller registers, identified by the
 * position the row was bound at.
 */
package com.valvotra.xiaoxiao.view.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvotra.xiaoxiao.R;

import java.util.ArrayList;
import java.util.Locale;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationHolder> {

    private ArrayList<PoiInfo> poiInfos;
    private LayoutInflater inflater;
    private LocationClickListener clickListener;
    /**
     * Reference point that every row's distance is measured from; it has to be set before rows are
     * bound, since each bind reads it.
     */
    private LatLng location;

    public interface LocationClickListener {
        void locationClicked(int position);
    }

    public LocationAdapter(Context context, ArrayList<PoiInfo> poiInfos) {
        this.poiInfos = poiInfos;
        inflater = LayoutInflater.from(context);
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.location_item_layout, parent, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        holder.tv_name.setText(poiInfos.get(position).name);
        // The fixed locale keeps the decimal separator a dot whatever the device language. For
        // example, 1234.5 metres is shown as "1.23 km".
        holder.tv_distance.setText(String.format(Locale.CHINA, "%.2f km", getDistance(poiInfos.get(position).location)));
        // A new listener is made on each bind so that it captures this row's current position, so
        // a recycled row reports its new position.
        holder.rl_main.setOnClickListener(new LocationItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return poiInfos == null ? 0 : poiInfos.size();
    }

    class LocationItemClickListener implements View.OnClickListener {
        private int position;

        public LocationItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.locationClicked(position);
            }
        }
    }

    public void setClickListener(LocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private double getDistance(LatLng latLng) {
        double distance = DistanceUtil.getDistance(location, latLng);
        // DistanceUtil gives metres, and dividing by 1000 turns them into kilometres.
        return distance / 1000.0D;
    }

    class LocationHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_main;
        private TextView tv_name;
        private TextView tv_distance;

        public LocationHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.location_item_main);
            tv_name = (TextView) itemView.findViewById(R.id.location_item_tv_name);
            tv_distance = (TextView) itemView.findViewById(R.id.location_item_tv_distance);
        }
    }
}
