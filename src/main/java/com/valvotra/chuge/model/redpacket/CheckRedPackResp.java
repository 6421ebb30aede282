/*
 * Reads back the result of a red packet request: its id, its coordinates and the title, text and
 * link for sharing it. All fields are read-only.
 */
package com.valvotra.chuge.model.redpacket;

import com.valvotra.chuge.model.BaseResp;

/** Answer to snatchRedPacket: the packet, where it is and how to share it. */
public class CheckRedPackResp extends BaseResp {
    private String redpacketId;
    /**
     * The coordinates are Strings here, so they must be parsed before use as numbers.
     */
    private String latitude;
    private String longitude;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getRedpacketId() {
        return redpacketId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
