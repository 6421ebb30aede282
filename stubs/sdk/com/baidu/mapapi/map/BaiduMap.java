// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status, overlays, my-location data and info window
// and shows them as views in its MapView (a marker is an icon view that reports clicks to the listener).
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Map<View, Object[]> placed = new HashMap<>();
    private MapStatus status;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private ImageView myLocationView;
    private View infoWindowView;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled && myLocationView != null) view.removeView(myLocationView);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        if (!myLocationEnabled) return;
        if (myLocationView == null) myLocationView = new ImageView(view.getContext());
        if (myLocationConfiguration != null && myLocationConfiguration.icon != null) {
            myLocationView.setImageResource(myLocationConfiguration.icon.resId);
        }
        add(myLocationView, new LatLng(data.latitude, data.longitude), 0);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addOverlay(OverlayOptions options) {
        // Only MarkerOptions work in this stub. Other overlay options, such as polylines or
        // circles, throw ClassCastException here, whereas the Baidu SDK draws them.
        final Marker marker = new Marker((MarkerOptions) options);
        ImageView icon = new ImageView(view.getContext());
        if (marker.options.icon != null) icon.setImageResource(marker.options.icon.resId);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
            }
        });
        add(icon, marker.getPosition(), 0);
        return marker;
    }

    /** Removes the overlays and the info window; the my-location dot stays. */
    public void clear() {
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View v = view.getChildAt(i);
            if (v != myLocationView) {
                placed.remove(v);
                view.removeViewAt(i);
            }
        }
        infoWindowView = null;
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoWindowView != null) view.removeView(infoWindowView);
        placed.remove(infoWindowView);
        infoWindowView = window.view;
        add(window.view, window.position, window.yOffset);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The status switches at once with no animation, unlike the Baidu SDK, which moves the map
        // there gradually.
        status = update.status;
        view.requestLayout();
    }

    private void add(View v, LatLng position, int yOffset) {
        placed.put(v, new Object[]{position, yOffset});
        if (v.getParent() != view) {
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            view.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.requestLayout();
    }

    /** Bottom-centre point of a child view: its position seen around the status target at the status zoom. */
    int[] toScreen(View v, int width, int height) {
        Object[] tag = placed.get(v);
        LatLng p = (LatLng) tag[0];
        double x = 0, y = 0;
        if (status != null && status.target != null && p != null) {
            double pxPerDegree = 256 * Math.pow(2, status.zoom) / 360 * view.getResources().getDisplayMetrics().density;
            x = (p.longitude - status.target.longitude) * pxPerDegree;
            y = (status.target.latitude - p.latitude) * pxPerDegree / Math.cos(Math.toRadians(p.latitude));
        }
        return new int[]{(int) (width / 2 + x), (int) (height / 2 + y) + (Integer) tag[1]};
    }
}
