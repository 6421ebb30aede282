/*
 * Renders a list of places. Each row shows the place name and its distance in kilometres from a
 * reference point, and a tap on a row reports its index to a listener. The list is kept by
 * reference from the constructor, so the owner changes it and then calls the notify methods.
 */
package com.valvotra.chuge.ui.features;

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
import com.valvotra.chuge.R;

import java.util.ArrayList;
import java.util.Locale;

/**
* 地理位置条目适配器.
*/
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationHolder> {

  private LocationClickListener clickListener;
  private LayoutInflater inflater;
  private ArrayList<PoiInfo> poiInfos;
  /**
   * Reference point for distances; the owner sets it, and it is read each time a row is bound.
   */
  private LatLng location;

  public LocationAdapter(Context context, ArrayList<PoiInfo> info) {
    poiInfos = info;
    this.inflater = LayoutInflater.from(context);
  }

  public void setLocation(LatLng latLng) {
    location = latLng;
  }

  @Override public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.location_item_layout, parent, false);
    return new LocationHolder(view);
  }

  /**
   * Binds the name, the distance to two decimals (1234 m from location prints "1.23 km") and a
   * click listener that carries this row's position.
   */
  @Override public void onBindViewHolder(LocationHolder holder, int position) {
    holder.tv_name.setText(poiInfos.get(position).name);
    holder.tv_distance.setText(String.format(Locale.CHINA, "%.2f km", getDistance(poiInfos.get(position).location)));
    holder.rl_main.setOnClickListener(new ItemClickListener(position));
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return poiInfos == null ? 0 : poiInfos.size();
  }

  public void setClickListener(LocationClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public interface LocationClickListener {
    void locationClicked(int index);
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

  /**
   * Keeps the position given at bind time and forwards it on click; with no listener set, a click
   * does nothing.
   */
  class ItemClickListener implements View.OnClickListener {

    private int position;

    public ItemClickListener(int position) {
      this.position = position;
    }

    @Override public void onClick(View v) {
      if (clickListener != null) {
        clickListener.locationClicked(position);
      }
    }
  }

  /**
   * DistanceUtil returns metres, and dividing by 1000 gives kilometres.
   */
  private double getDistance(LatLng latLng) {
    return DistanceUtil.getDistance(location, latLng) / 1000.0;
  }
}
