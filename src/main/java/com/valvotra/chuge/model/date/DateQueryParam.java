/*
 * Collects the filters for a query over a list of dates, on top of the longitude and latitude
 * handed to BaseQueryParam's constructor. Every filter is a String that stays null until its
 * setter is called, and the page index is a String as well.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.bean.Gender;
import com.valvotra.chuge.bean.def.MeetSortType;
import com.valvotra.chuge.bean.def.PaymentSide;
import com.valvotra.chuge.bean.def.TimeLimit;
import com.valvotra.chuge.model.BaseQueryParam;

public class DateQueryParam extends BaseQueryParam {
    private String timeLimit;
    private String pageIndex;
    private String paymentSide;
    private String isJoin;
    private String expectGender;
    private String sortType;
    private String dateCategory;
    private String sortDirection;

    /**
     * Longitude and latitude are required, both as Strings; there is no constructor without them.
     */
    public DateQueryParam(String longitude, String latitude) {
        super(longitude, latitude);
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(@TimeLimit.Type String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPaymentSide() {
        return paymentSide;
    }

    public void setPaymentSide(@PaymentSide.Type String paymentSide) {
        this.paymentSide = paymentSide;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getExpectGender() {
        return expectGender;
    }

    public void setExpectGender(@Gender.Type String expectGender) {
        this.expectGender = expectGender;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(@MeetSortType.Type String sortType) {
        this.sortType = sortType;
    }

    public String getDateCategory() {
        return dateCategory;
    }

    public void setDateCategory(String dateCategory) {
        this.dateCategory = dateCategory;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }
}
