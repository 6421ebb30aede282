/*
 * Holds the user id and the int page for a page of face scorers. The page defaults to 0.
 */
package com.valvotra.chuge.model.face;

/** Body of judgeUserInfo/v1. */
public class ScoreQueryParam {
    private String userId;
    private int pageIndex;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
