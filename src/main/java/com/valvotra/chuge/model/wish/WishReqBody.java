/*
 * Request for wish cards near a point. The constructor takes the coordinates, and setters can
 * replace them or add a gender filter, a page and a list of card ids. Gender is the only field
 * that can be read back.
 */
package com.valvotra.chuge.model.wish;

import java.util.List;

/** Body of nearbyWishcardList/v1. */
public class WishReqBody {
    private String latitude;
    private String longitude;
    private String gender;
    private int pageIndex;
    private List<String> wishcardIds;

    /**
     * Gender, page index and the id list start as null, 0 and null until their setters run.
     */
    public WishReqBody(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setWishcardIds(List<String> wishcardIds) {
        this.wishcardIds = wishcardIds;
    }
}
