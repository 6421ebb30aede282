/*
 * Holds the values of a nearby-dynamic list request, all filled by setters with no checks. Unset
 * fields default to null, and pageIndex to 0.
 */
package com.valvotra.chuge.model.dynamic;

import java.util.List;

/** Body of nearbyDynamicList/v1. */
public class NearDynamicBody {
    private int pageIndex;
    private String latitude;
    private String longitude;
    private String gender;
    private String sortType;
    /**
     * setDynamicIds stores the caller's list object itself, so edits to that list after the call
     * are visible here.
     */
    private List<String> dynamicIds;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setDynamicIds(List<String> dynamicIds) {
        this.dynamicIds = dynamicIds;
    }
}
