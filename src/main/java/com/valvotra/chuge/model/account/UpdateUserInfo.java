/*
 * A setter-only body for editing a profile; only the fields given a value are non-null. birth is a
 * String, and the photo is given as bucketName, imgPath and photoName.
 */
package com.valvotra.chuge.model.account;

/** Body of modifyUserInfo. */
public class UpdateUserInfo {
    private String nickName;
    private String birth;
    private String hometown;
    private String school;
    private String job;
    private String hobby;
    private String signature;
    private String bucketName;
    private String imgPath;
    private String photoName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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
}
