/*
 * Fixed once in the constructor and never exposed by a getter; the coordinates are passed as
 * strings.
 */
package com.valvotra.chuge.model.account;

/** Body of the payer/payee sign-in at a date. */
public class PostSignin {
    private String dateId;
    private String latitude;
    private String longitude;
    private String address;

    public PostSignin(String dateId, String latitude, String longitude, String address) {
        this.dateId = dateId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
