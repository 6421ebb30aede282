/*
 * Holds the filter and paging values of a nearby-people request, including distance, time limit
 * and a list of user ids. Everything is set through setters with no checks. Only gender can be
 * read back.
 */
package com.valvotra.chuge.model.people;

import java.util.List;

/** Body of nearbyUserList/v1 and judgesByFaces/v1. */
public class NearPeopleBody {
    /**
     * An int page that defaults to 0 when never set.
     */
    private int pageIndex;
    private String latitude;
    private String longitude;
    private String gender;
    private String timeLimit;
    private String distance;
    private String userId;
    /**
     * Kept apart from the single userId above. setUserIds stores the caller's list itself, so
     * later edits to that list carry over.
     */
    private List<String> userIds;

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

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
