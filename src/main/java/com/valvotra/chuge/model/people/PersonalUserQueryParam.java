/*
 * Pairs a user id with a text page index to page through that user's visitors. Both start null.
 */
package com.valvotra.chuge.model.people;

/** Query of one user's visitors. */
public class PersonalUserQueryParam {
    private String userId;
    private String pageIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
