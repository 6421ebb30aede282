/*
 * Holds a reminder type and an int page, which defaults to 0.
 */
package com.valvotra.chuge.model.push;

/** Body of userNoticeList. */
public class UserNoticeListBody {
    private String type;
    private int pageIndex;

    public void setType(String type) {
        this.type = type;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
