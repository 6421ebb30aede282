/*
 * A setter-only request body; any field left unset stays null. isModifyPhoto is a String rather
 * than a boolean.
 */
package com.valvotra.chuge.model.account;

import java.util.List;

/** Body of uploadUserPhotos. */
public class PhotosUploadPost {
    private String bucketName;
    private String imgPath;
    private String isModifyPhoto;
    private List<String> sortList;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsModifyPhoto(String isModifyPhoto) {
        this.isModifyPhoto = isModifyPhoto;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this body.
     */
    public void setSortList(List<String> sortList) {
        this.sortList = sortList;
    }
}
