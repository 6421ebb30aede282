/*
 * One registrant, with getters only. The profile fields are userBirth as a long and userCredit as
 * a float. The location fields are latitude, longitude and userLastLocationTime. paymentAmt is a
 * BigDecimal, so the amount keeps exact decimal places.
 */
package com.valvotra.chuge.model.date;

import java.math.BigDecimal;

/** One user registered for a date. */
public class DateRegisterDetail {
    private int userId;
    private String userNickName;
    private String userHeadPhoto;
    private String userGender;
    private long userBirth;
    private float userCredit;
    private double latitude;
    private double longitude;
    private long userLastLocationTime;
    private BigDecimal paymentAmt;
    private long registerTime;

    public int getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public String getUserGender() {
        return userGender;
    }

    public long getUserBirth() {
        return userBirth;
    }

    public float getUserCredit() {
        return userCredit;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getUserLastLocationTime() {
        return userLastLocationTime;
    }

    public BigDecimal getPaymentAmt() {
        return paymentAmt;
    }

    public long getRegisterTime() {
        return registerTime;
    }
}
