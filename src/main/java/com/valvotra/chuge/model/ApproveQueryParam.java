/*
 * Holds the paging query for one item's likers as three strings, pageIndex included, with plain
 * get/set pairs and no checks, so unset fields stay null.
 */
package com.valvotra.chuge.model;

/** Query of the users who liked one item (id, type, pageIndex). */
public class ApproveQueryParam {
    private String id;
    private String type;
    private String pageIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
