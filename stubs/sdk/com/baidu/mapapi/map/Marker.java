// Stand-in for the Baidu map SDK's Marker: a marker added to the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
