/*
 * Holds one dynamic as shown in full: its text and place, who sent it, its photos, and its like
 * and comment data. Most fields are read-only, with getters alone. The exceptions are doLike,
 * likeCount and doLikeUserPhotos, which have setters so the like state can be changed in place.
 * Nothing links those three to one another or to the other fields.
 */
package com.valvotra.chuge.model.dynamic;

import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.comment.CommentInfo;

import java.util.List;

/** A dynamic with its sender, photos, likes and comments. */
public class DynamicDetail {
    /**
     * The dynamic id is a String, while sendUserId below is an int, so comparing the two kinds of
     * id needs a conversion.
     */
    private String id;
    private String content;
    /**
     * A String, not a boolean, so callers compare it against the text value the server sends.
     */
    private String anonymous;
    private String address;
    /**
     * Plain doubles default to 0.0 when absent, so a missing location cannot be told apart from
     * the point 0,0.
     */
    private double latitude;
    private double longitude;
    private long createTime;
    private int sendUserId;
    private String sendUserNickName;
    private String sendUserHeadPhoto;
    private String sendUserGender;
    /**
     * Stored as a long, the same kind of value as createTime, instead of a formatted date.
     */
    private long sendUserBirth;
    private float personalCredit;
    private String paymentAuthentication;
    private List<Photo> dynamicPhotoList;
    /**
     * setDoLike does not touch likeCount or doLikeUserPhotos. Flipping doLike to true while
     * leaving likeCount at, say, 4 makes the fields disagree until setLikeCount(5) is also called.
     */
    private boolean doLike;
    private int likeCount;
    /**
     * setDoLikeUserPhotos stores the given list itself, not a copy.
     */
    private List<String> doLikeUserPhotos;
    /**
     * Kept apart from comments: no code derives one from the other, so commentCount can be larger
     * than comments.size() when only some comments are included.
     */
    private int commentCount;
    private List<CommentInfo> comments;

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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public String getSendUserHeadPhoto() {
        return sendUserHeadPhoto;
    }

    public String getSendUserGender() {
        return sendUserGender;
    }

    public long getSendUserBirth() {
        return sendUserBirth;
    }

    public float getPersonalCredit() {
        return personalCredit;
    }

    public String getPaymentAuthentication() {
        return paymentAuthentication;
    }

    public List<Photo> getDynamicPhotoList() {
        return dynamicPhotoList;
    }

    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<String> getDoLikeUserPhotos() {
        return doLikeUserPhotos;
    }

    public void setDoLikeUserPhotos(List<String> doLikeUserPhotos) {
        this.doLikeUserPhotos = doLikeUserPhotos;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }
}
