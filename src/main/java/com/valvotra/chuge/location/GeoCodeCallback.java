package com.valvotra.chuge.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * The answer of LocationService.getNearPoi: on success every geoCodeResult and geoCodeCity are
 * called, otherwise geoCodeError alone.
 */
public interface GeoCodeCallback {
    void geoCodeResult(ReverseGeoCodeResult result);

    void geoCodeResult(LatLng latLng, List<PoiInfo> poiList);

    void geoCodeResult(LatLng latLng, String address);

    void geoCodeCity(String city);

    void geoCodeError();
}
