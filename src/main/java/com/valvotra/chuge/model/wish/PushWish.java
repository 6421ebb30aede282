/*
 * Write-only request for publishing a wish card: text, place, coordinates as strings, storage
 * bucket, image path and a list of photo strings. setPhotoList stores the list it is given, so
 * later changes to that list show in the body.
 */
package com.valvotra.chuge.model.wish;

import java.util.List;

/** Body of makeWishcard/v1. */
public class PushWish {
    private String content;
    private String address;
    private String latitude;
    private String longitude;
    private String bucketName;
    private String imgPath;
    private List<String> photoList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }
}
