/*
 * Holds a people list filter and extends BaseQueryParam, which gets the coordinates from the
 * constructor. Gender, time limit, date filter and page have setters. userId, distance and
 * sortType have getters only, so they stay null unless written directly.
 */
package com.valvotra.chuge.model.people;

import com.valvotra.chuge.model.BaseQueryParam;

/** Filter of a people list. */
public class PeopleQueryParam extends BaseQueryParam {
    private String userId;
    private String gender;
    private String timeLimit;
    private String distance;
    private String dateFilter;
    private String sortType;
    /**
     * A String page, unlike the int in NearPeopleBody. It stays null until setPageIndex is called.
     */
    private String pageIndex;

    /**
     * The coordinates go to the parent, so every instance carries a location.
     */
    public PeopleQueryParam(String latitude, String longitude) {
        super(latitude, longitude);
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getDistance() {
        return distance;
    }

    public String getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(String dateFilter) {
        this.dateFilter = dateFilter;
    }

    public String getSortType() {
        return sortType;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
