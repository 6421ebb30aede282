// Stand-in for the Baidu map SDK's MyLocationConfiguration: the icon of the my-location dot.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this.icon = icon;
    }
}
