/*
 * Sound part of a list item. Id, duration, place, point and creation time are read-only. Only the
 * five counters have setters, so code can change a count in place, for example after a like,
 * without building a new object.
 */
package com.valvotra.chuge.model.sound;

import com.valvotra.chuge.model.PointBean;

/** The sound part of a list item (audioMDB). */
public class SoundInfo {
    private String id;
    private String duration;
    private String address;
    /**
     * Null if the item carried no point.
     */
    private PointBean point;
    private long createTime;
    /**
     * The counters start at 0 and change only when the object is filled or through the setters
     * below; no setter rejects negative values.
     */
    private int likeCount;
    private int dislikeCount;
    private int commentCount;
    private int listenCount;
    private int tipsCount;

    public String getId() {
        return id;
    }

    public String getDuration() {
        return duration;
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

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getListenCount() {
        return listenCount;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }
}
