/*
 * Holds the filter and paging values of a nearby-date list request. Each field is filled through
 * its own setter, and no setter checks its input. Unset fields keep Java defaults: null for the
 * strings and the list, 0 for pageIndex.
 */
package com.valvotra.chuge.model.date;

import java.util.List;

/** Body of nearbyDateList2. */
public class NearMeetBody {
    /**
     * An int, unlike the String pageIndex of the query-param classes, so an unset page is sent as
     * 0 rather than left out.
     */
    private int pageIndex;
    /**
     * Coordinates are kept as text, so nothing here parses them or checks their range.
     */
    private String latitude;
    private String longitude;
    private String timeLimit;
    private String paymentSide;
    private String isJoin;
    private String expectGender;
    private String sortType;
    private String sortDirection;
    private String dateCategory;
    /**
     * setDateIds keeps the caller's list object itself, so later changes to that list show up here
     * too.
     */
    private List<String> dateIds;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setPaymentSide(String paymentSide) {
        this.paymentSide = paymentSide;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public void setExpectGender(String expectGender) {
        this.expectGender = expectGender;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setDateCategory(String dateCategory) {
        this.dateCategory = dateCategory;
    }

    public void setDateIds(List<String> dateIds) {
        this.dateIds = dateIds;
    }
}
