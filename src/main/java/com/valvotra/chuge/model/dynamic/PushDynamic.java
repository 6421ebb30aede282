/*
 * Holds a new dynamic: its text, anonymity flag, place and photo information. All of it is set
 * through setters with no checks.
 */
package com.valvotra.chuge.model.dynamic;

import java.util.List;

/** Body of sendDynamic. */
public class PushDynamic {
    private String content;
    /**
     * A String flag, sent exactly as given.
     */
    private String anonymous;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * bucketName, imgPath and photoList are set separately, and nothing checks that a photo list
     * comes with its bucket and path.
     */
    private String bucketName;
    private String imgPath;
    private List<String> photoList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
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
