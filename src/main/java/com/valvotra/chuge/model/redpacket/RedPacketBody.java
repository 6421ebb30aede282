/*
 * Holds the user id and coordinates of a red packet request, all as text set through setters.
 */
package com.valvotra.chuge.model.redpacket;

/** Body of snatchRedPacket. */
public class RedPacketBody {
    private String userId;
    private String latitude;
    private String longitude;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
