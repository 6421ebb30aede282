/*
 * Pairs a user id with a text page index to page through that user's dynamics. Both fields start
 * null.
 */
package com.valvotra.chuge.model.dynamic;

/** Query of one user's dynamics. */
public class PersonalDynamicQueryParam {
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
