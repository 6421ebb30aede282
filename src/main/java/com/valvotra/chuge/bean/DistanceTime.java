package com.valvotra.chuge.bean;

import com.valvotra.chuge.model.BaseResp;

/** A user's last location and when it was taken. */
public class DistanceTime extends BaseResp {
    private double latitude;
    private double longitude;
    private long lastLocationTime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }
}
