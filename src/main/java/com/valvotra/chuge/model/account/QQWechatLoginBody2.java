/*
 * A request body with setters only; each of the ten fields is independent, and any field not set
 * stays null. Latitude and longitude are strings, as elsewhere in these bodies, and the photo is
 * described by bucketName, imgPath and photoName together.
 */
package com.valvotra.chuge.model.account;

/** Body signing in with a QQ/WeChat openId and its profile. */
public class QQWechatLoginBody2 {
    private String appName;
    private String openId;
    private String gender;
    private String nickName;
    private String bucketName;
    private String imgPath;
    private String photoName;
    private String hometown;
    private String latitude;
    private String longitude;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
