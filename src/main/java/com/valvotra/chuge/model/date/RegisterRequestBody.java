/*
 * Carries the data of a new account. The five values every registration needs come through the
 * constructor. The optional ones come through setters afterwards, and any setter left uncalled
 * leaves its field null. Nothing is validated or changed on the way in.
 */
package com.valvotra.chuge.model.date;

/** Body of submitUserInfo (phone or QQ/WeChat registration). */
public class RegisterRequestBody {
    private String nickName;
    private String gender;
    private String birth;
    private String password;
    private String phoneNumber;
    private String promoteCode;
    private String hometown;
    private String bucketName;
    private String imgPath;
    private String photoName;
    private String latitude;
    private String longitude;
    /**
     * Set only through setOpenId, so a phone registration that never calls it leaves it null.
     */
    private String openId;
    private String appName;

    /**
     * The constructor is the only way to set these five fields, since none of them has a setter.
     * Passing null simply stores null.
     */
    public RegisterRequestBody(String nickName, String gender, String birth, String password, String phoneNumber) {
        this.nickName = nickName;
        this.gender = gender;
        this.birth = birth;
        this.password = password;
        this.phoneNumber = phoneNumber;
    }

    public void setPromoteCode(String promoteCode) {
        this.promoteCode = promoteCode;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
