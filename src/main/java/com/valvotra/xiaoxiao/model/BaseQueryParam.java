/*
 * Carries a latitude and longitude as strings and defines the parameter names that queries use as
 * keys. Only the coordinates are instance state; the names are shared constants.
 */
package com.valvotra.xiaoxiao.model;

public class BaseQueryParam {
    /**
     * The empty defaults are replaced by whatever the constructor receives, null included, so an
     * instance can hold null coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    public  static final String LATITUDE="latitude";
    public  static final String LONGITUDE="longitude";
    public static final String PAGEINDEX="pageIndex";
    public static final String USERID="userId";
    public static final String SORT_TYPE="sortType";
    public static final String DISTANCE="distance";
    public static final String TIMELIMIT="timeLimit";
    public static final String GENDER="gender";
    public static final String IS_JOIN="isJoin";
    public static final String DATE_CATEGORY="dateCategory";
    public static final String PAYMENT_SIDE="paymentSide";
    public static final String EXPECT_GENDER="expectGender";
    /**
     * Same text as SORT_TYPE, so both names address one parameter key; putting both into one map
     * leaves only the value written last.
     */
    public static final String PEOPLE_SORT_TYPE="sortType";
    public static final String PEOPLE_DATE_FILTER="dateFilter";

    public BaseQueryParam(String lat,String lng){
        this.latitude = lat;
        this.longitude = lng;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
