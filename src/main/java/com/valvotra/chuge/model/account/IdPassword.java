/*
 * Only userId and password go in through the constructor; latitude and longitude stay null unless
 * their setters run afterwards. Password is the only field with a getter.
 */
package com.valvotra.chuge.model.account;

/** Login body: user id (phone), password digest and location. */
public class IdPassword {
    private String userId;
    private String password;
    private String latitude;
    private String longitude;

    public IdPassword(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
