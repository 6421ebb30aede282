// Stand-in for the Baidu location SDK's BDLocation: one fix of the stand-in device (LocationClient).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeCriteriaException = 2;
    public static final int TypeNetWorkException = 3;
    public static final int TypeOffLineLocation = 4;
    public static final int TypeNetWorkLocation = 5;
    public static final int TypeServerError = 6;

    String time, city, addrStr, describe;
    int locType;
    double latitude, longitude;
    float radius;
    List<Poi> pois;

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Speed, satellite count, altitude, direction and operator are always 0 in this stub, whereas
     * the Baidu SDK can report real values for them.
     */
    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return describe;
    }

    public List<Poi> getPoiList() {
        return pois;
    }
}
