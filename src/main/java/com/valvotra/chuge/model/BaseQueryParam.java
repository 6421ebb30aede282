/*
 * Holds the latitude and longitude strings for a query, set through the single constructor and
 * changeable by setters, together with string constants that name query parameters.
 */
package com.valvotra.chuge.model;

public class BaseQueryParam {
    /**
     * Parameter key names; only latitude and longitude have matching fields in this class, and the
     * rest are names under which callers put their own values.
     */
    public static final String GENDER = "gender";
    public static final String TIMELIMIT = "timeLimit";
    public static final String EXPECT_GENDER = "expectGender";
    public static final String DATE_CATEGORY = "dateCategory";
    public static final String PAYMENT_SIDE = "paymentSide";
    public static final String SORT_TYPE = "sortType";
    public static final String SORT_DIRECTION = "sortDirection";
    public static final String IS_JOIN = "isJoin";
    /**
     * Same text as SORT_TYPE, so both constants refer to one and the same key.
     */
    public static final String PEOPLE_SORT_TYPE = "sortType";
    public static final String PEOPLE_DATE_FILTER = "dateFilter";
    public static final String PAGEINDEX = "pageIndex";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String USERID = "userId";
    public static final String DISTANCE = "distance";

    /**
     * The empty-string defaults are always overwritten by the constructor, so passing null leaves
     * the field null.
     */
    private String latitude = "";
    private String longitude="";

    public BaseQueryParam( String latitude, String longitude) {

        this.latitude=latitude;
        this.longitude=longitude;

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
