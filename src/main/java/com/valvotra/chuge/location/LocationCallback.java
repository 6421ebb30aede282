package com.valvotra.chuge.location;

import com.baidu.mapapi.model.LatLng;

/**
 * Receives the device's fixes while set on LocationService.
 */
public interface LocationCallback {
    void locationSuccess(LatLng latLng);

    void locationFail();
}
