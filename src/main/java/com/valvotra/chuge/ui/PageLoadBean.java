package com.valvotra.chuge.ui;

/**
 * Paging state of a list: the page to load next and whether more data may follow. The list
 * helpers read and write the same two values under several names.
 */
public class PageLoadBean {
    private int page = 1;
    private boolean hasMore = true;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageIndex() {
        return page;
    }

    public void setPageIndex(int pageIndex) {
        page = pageIndex;
    }

    public int getPageNo() {
        return page;
    }

    public void setPageNo(int pageNo) {
        page = pageNo;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasNextPage() {
        return hasMore;
    }

    public void setHasNextPage(boolean hasNextPage) {
        hasMore = hasNextPage;
    }

    public boolean isLoadable() {
        return hasMore;
    }

    public void setHasData(boolean hasData) {
        hasMore = hasData;
    }
}
