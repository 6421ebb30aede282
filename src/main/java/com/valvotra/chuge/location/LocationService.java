/*
 * Keeps one app-wide location helper reached through the single enum constant; starting, stopping,
 * callback setting, reverse geocoding and nearby place search all delegate to the same
 * LocationUtil.
 */
package com.valvotra.chuge.location;

import com.baidu.mapapi.model.LatLng;

/**
 * 全局共享的位置信息
 */

public enum LocationService {

    /**
     * The only constant, so every caller shares the one LocationUtil made in the constructor.
     */
    Instance;

    private LocationUtil locationUtil;

    LocationService() {
        this.locationUtil = new LocationUtil();
    }

    /**
     * 开始定位服务
     */
    public void start() {
        locationUtil.locate();
    }

    public void stop() {
        // Stopping goes straight to the helper's locationClient, not through a LocationUtil
        // method.
        locationUtil.locationClient.stop();
    }

    public void setCallback(LocationCallback callback) {
        locationUtil.setCallback(callback);
    }

    /**
     * Reverse geocodes latLng: the callback gets its address, city and nearby places, or geoCodeError.
     */
    public void getNearPoi(LatLng latLng, GeoCodeCallback callback) {
        locationUtil.reverseGeocode(latLng, callback);
    }

    /**
     * Up to 40 places within 2000 m.
     */
    public void searchPoiNearby(LatLng latLng, String keyword, PoiSearchCallback callback) {
        searchPoiNearby(latLng, keyword, 40, 2000, callback);
    }

    public void searchPoiNearby(LatLng latLng, String keyword, int pageCapacity, int radius, PoiSearchCallback callback) {
        locationUtil.searchNearbyPoi(latLng, keyword, pageCapacity, radius, callback);
    }
}
