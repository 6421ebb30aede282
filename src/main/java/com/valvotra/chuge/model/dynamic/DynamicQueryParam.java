/*
 * Holds a dynamic list filter and extends BaseQueryParam, which receives the coordinates through
 * the constructor. Gender and page can be changed with setters. userId and sortType have getters
 * only, so they keep null unless written directly.
 */
package com.valvotra.chuge.model.dynamic;

import com.valvotra.chuge.model.BaseQueryParam;

/** Filter of a dynamic list. */
public class DynamicQueryParam extends BaseQueryParam {
    private String userId;
    private String gender;
    private String sortType;
    /**
     * Held as text here, while NearDynamicBody uses an int for its page.
     */
    private String pageIndex;

    /**
     * The coordinates go straight to the parent class, so every instance starts with a location.
     */
    public DynamicQueryParam(String latitude, String longitude) {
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
