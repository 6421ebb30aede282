package com.valvotra.chuge.model;

/** One advert banner: picture and link. */
public class Banner {
    private String photoName;
    private String linkUrl;

    public String getPhotoName() {
        return photoName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
