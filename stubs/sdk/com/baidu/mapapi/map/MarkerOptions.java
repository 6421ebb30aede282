// Stand-in for the Baidu map SDK's MarkerOptions. The animation, z index and dragging have no effect on the
// stand-in map view.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { grow }

    LatLng position;
    BitmapDescriptor icon;
    Bundle extraInfo;

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
