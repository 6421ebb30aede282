/*
 * Holds the dynamic part of one list entry: its text, its place as a PointBean and its counters.
 * Only likeCount and commentCount have setters, so those counters can be changed after a like or a
 * comment while every other field stays as it was received.
 */
package com.valvotra.chuge.model.dynamic;

import com.valvotra.chuge.model.PointBean;

/** The dynamic part of a list item (dynamicItemMDB). */
public class DynamicItem {
    private String id;
    private String content;
    private String anonymous;
    private String address;
    /**
     * The place is one PointBean here, whereas the detail model keeps two separate doubles.
     */
    private PointBean point;
    private long createTime;
    private int likeCount;
    private int commentCount;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getAddress() {
        return address;
    }

    public PointBean getPoint() {
        return point;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * A plain overwrite: it takes the new total, not an amount to add, so the caller works out the
     * value, e.g. 7 becomes 8 after one like.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
