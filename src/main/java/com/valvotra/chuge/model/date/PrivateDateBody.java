/*
 * Collects the values for creating a private date: content, amount, sign-up deadline, a place and
 * two coordinate pairs. Each value is set through its own setter, with no checks, and anything
 * left unset stays null.
 */
package com.valvotra.chuge.model.date;

import java.math.BigDecimal;

/** Body of createPrivateDate. */
public class PrivateDateBody {
    private String appointUserId;
    private String dateContent;
    /**
     * BigDecimal keeps the amount exact, so a value such as 0.10 is not rounded the way a double
     * would round it.
     */
    private BigDecimal dateAmt;
    private String registerEndTime;
    private String dateRegisteId;
    private String address;
    /**
     * This pair gives the coordinates of address. It is set apart from latitude and longitude
     * below, and nothing here requires the two pairs to match.
     */
    private String addressLatitude;
    private String addressLongitude;
    private String latitude;
    private String longitude;

    public void setAppointUserId(String appointUserId) {
        this.appointUserId = appointUserId;
    }

    public void setDateContent(String dateContent) {
        this.dateContent = dateContent;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public void setRegisterEndTime(String registerEndTime) {
        this.registerEndTime = registerEndTime;
    }

    public void setDateRegisteId(String dateRegisteId) {
        this.dateRegisteId = dateRegisteId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLatitude(String addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    public void setAddressLongitude(String addressLongitude) {
        this.addressLongitude = addressLongitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
