// Stand-in for the IM SDK's YWGeoMessageBody: a shared position with its address (also the content).
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {
    private final double latitude, longitude;

    YWGeoMessageBody(double latitude, double longitude, String address) {
        super(address, "[位置]");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return content;
    }
}
