/*
 * Plain record of one wish card's stored fields, filled by Gson and reached through
 * WishInfo.wishCardMDB or WishPairInfo.wishMDB. It holds the text in content, the maker's id and
 * gender, counters for matches, likes and comments, status strings, photo strings, an address with
 * a PointBean point and an openimUserId. Getters and setters only pass values or references
 * through, with no checks.
 */
package com.valvotra.chuge.model.wish;

import com.valvotra.chuge.model.PointBean;

public class WishMDB {
    private String id;
    private String content;
    /**
     * makeUserId is an int while id and openimUserId are Strings, so comparing it with a String id
     * needs a conversion such as String.valueOf.
     */
    private int makeUserId;
    private String makeUserGender;
    /**
     * Counters are ints that default to 0 when absent, so 0 also covers a missing key.
     */
    private int matchCount;
    private int likeCount;
    private String matchStatus;
    private int commentCount;
    /**
     * isDel is a String and isIllegal an int, and neither is a boolean, so each must be compared
     * against values of its own type.
     */
    private String isDel;
    /**
     * Held as a long like WishPairInfo.matchTime; nothing in this class turns it into a date.
     */
    private long createTime;
    private int isIllegal;
    /**
     * firstPhoto and realFirstPhoto are separate strings, and this class enforces no link between
     * them.
     */
    private String firstPhoto;
    private String realFirstPhoto;
    private String address;
    private PointBean point;
    private String openimUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMakeUserId() {
        return makeUserId;
    }

    public void setMakeUserId(int makeUserId) {
        this.makeUserId = makeUserId;
    }

    public String getMakeUserGender() {
        return makeUserGender;
    }

    public void setMakeUserGender(String makeUserGender) {
        this.makeUserGender = makeUserGender;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsIllegal() {
        return isIllegal;
    }

    public void setIsIllegal(int isIllegal) {
        this.isIllegal = isIllegal;
    }

    public String getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(String firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    public String getRealFirstPhoto() {
        return realFirstPhoto;
    }

    public void setRealFirstPhoto(String realFirstPhoto) {
        this.realFirstPhoto = realFirstPhoto;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PointBean getPoint() {
        return point;
    }

    public void setPoint(PointBean point) {
        this.point = point;
    }

    public String getOpenimUserId() {
        return openimUserId;
    }

    public void setOpenimUserId(String openimUserId) {
        this.openimUserId = openimUserId;
    }
}
