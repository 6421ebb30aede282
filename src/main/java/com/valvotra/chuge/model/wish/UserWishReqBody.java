/*
 * Write-only request for one user's wish cards, page by page: a string user id and a page index
 * that is 0 until set.
 */
package com.valvotra.chuge.model.wish;

/** Body of userWishcardList/v1. */
public class UserWishReqBody {
    private String userId;
    private int pageIndex;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
