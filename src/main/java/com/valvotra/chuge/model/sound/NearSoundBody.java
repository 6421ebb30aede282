/*
 * Holds the filter and paging values of a nearby or recommended audio list request. All of it is
 * set through setters, and only gender can be read back. Unset fields default to null, and
 * pageIndex to 0.
 */
package com.valvotra.chuge.model.sound;

import java.util.List;

/** Body of nearbyAudioList/v1 and commendAudioList/v1. */
public class NearSoundBody {
    private int pageIndex;
    private String latitude;
    private String longitude;
    private String gender;
    private String sortType;
    /**
     * setAudioIds stores the caller's list itself, so edits made after the call carry over.
     */
    private List<String> audioIds;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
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

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setAudioIds(List<String> audioIds) {
        this.audioIds = audioIds;
    }
}
