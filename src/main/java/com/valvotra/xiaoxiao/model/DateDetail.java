/*
 * Full detail of one date: the sender's profile, location, counts, amounts, registration state,
 * chosen and top registrants, both sides' evaluations, comments and photos. It has no logic; each
 * field moves only through its accessor, and nothing ties fields together, so a count is never
 * checked against the list it describes. Amounts come in two forms: dateAmt and guaranteeAmt are
 * BigDecimal, while ownAmt is a double.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;
import java.util.List;

public class DateDetail {

    /**
     * A String, while sendUserId and the other user ids in this model are ints.
     */
    private String id;
    private String content;
    private int sendUserId;
    private String sendUserGender;
    /**
     * A primitive long, so it reads 0 until set.
     */
    private long sendUserBirth;
    private String sendUserNickName;
    private String sendUserHeadPhoto;
    private int personalCredit;
    /**
     * Coordinates are doubles here, while BaseQueryParam keeps them as strings, so moving values
     * between the two needs parsing or formatting.
     */
    private double longitude;
    private double latitude;
    /**
     * Stored apart from dateLikeUserHeads; nothing here keeps the count equal to that list's size.
     */
    private int likeCount;
    /**
     * Stored apart from dynamicComment; a count of 5 can sit beside a shorter list or a null one.
     */
    private int commentCount;
    private long createTime;
    /**
     * A primitive, so a missing value reads as false rather than null.
     */
    private boolean doLike;
    private String signature;
    private String paymentSide;
    /**
     * A BigDecimal, so it is null until set, unlike the primitive fields around it.
     */
    private BigDecimal dateAmt;
    private String expectGender;
    private String dateCategory;
    private String dateStatus;
    /**
     * Not derived from registerDetailList; the count and the list size are set independently.
     */
    private int registerCount;
    /**
     * Stored beside registerCountdown with no link between them; neither is recomputed from the
     * other or from the clock.
     */
    private long registerEndTime;
    private boolean doRegisteredDate;
    private long registerCountdown;
    /**
     * The accessors for this field are isIsSelected and setIsSelected, so code looking for
     * isSelected() will not find them.
     */
    private boolean isSelected;
    /**
     * Accessors are isIsAttention and setIsAttention, following the same pattern as isSelected.
     */
    private boolean isAttention;
    private boolean doChosen;
    private String ownHeadPhoto;
    private String ownNickName;
    private List<Photo> dynamicPhotoList;
    private List<DateRegisterDetail> registerDetailList;
    /**
     * A double, unlike dateAmt and guaranteeAmt, so arithmetic that mixes them must convert and
     * can lose BigDecimal exactness.
     */
    private double ownAmt;
    private List<CommentInfo> dynamicComment;
    /**
     * A separate object rather than a lookup into registerDetailList, so it can be null even when
     * that list has entries.
     */
    private DateRegisterDetail choseUserInfo;
    /**
     * Same type as choseUserInfo and also independent of registerDetailList; it may be null.
     */
    private DateRegisterDetail topUserInfo;
    private BigDecimal guaranteeAmt;
    /**
     * Evaluation of the sending side; appointUserEva holds the other side's, and either can be
     * null.
     */
    private DateDetailEvaModel sendUserEva;
    private  DateDetailEvaModel appointUserEva;
    /** 聊天用*/
    private String  openimUserId;

    /**
     * 约会点赞用户头像列表
     */
    private List<String> dateLikeUserHeads;

    /**
     * Same list type as DateApproveResp's dateLikeUserHeads, so a list from that response can be
     * set here directly.
     */
    public List<String> getDateLikeUserHeads() {
        return dateLikeUserHeads;
    }

    public void setDateLikeUserHeads(List<String> dateLikeUserHeads) {
        this.dateLikeUserHeads = dateLikeUserHeads;
    }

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

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserGender() {
        return sendUserGender;
    }

    public void setSendUserGender(String sendUserGender) {
        this.sendUserGender = sendUserGender;
    }

    public long getSendUserBirth() {
        return sendUserBirth;
    }

    public void setSendUserBirth(long sendUserBirth) {
        this.sendUserBirth = sendUserBirth;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getSendUserHeadPhoto() {
        return sendUserHeadPhoto;
    }

    public void setSendUserHeadPhoto(String sendUserHeadPhoto) {
        this.sendUserHeadPhoto = sendUserHeadPhoto;
    }

    public int getPersonalCredit() {
        return personalCredit;
    }

    public void setPersonalCredit(int personalCredit) {
        this.personalCredit = personalCredit;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads false until set, since the field is a primitive.
     */
    public boolean isDoLike() {
        return doLike;
    }

    public void setDoLike(boolean doLike) {
        this.doLike = doLike;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPaymentSide() {
        return paymentSide;
    }

    public void setPaymentSide(String paymentSide) {
        this.paymentSide = paymentSide;
    }

    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public String getExpectGender() {
        return expectGender;
    }

    public void setExpectGender(String expectGender) {
        this.expectGender = expectGender;
    }

    public String getDateCategory() {
        return dateCategory;
    }

    public void setDateCategory(String dateCategory) {
        this.dateCategory = dateCategory;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public int getRegisterCount() {
        // Returns the stored count, not the size of registerDetailList.
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public long getRegisterEndTime() {
        return registerEndTime;
    }

    public void setRegisterEndTime(long registerEndTime) {
        this.registerEndTime = registerEndTime;
    }

    public boolean isDoRegisteredDate() {
        return doRegisteredDate;
    }

    public void setDoRegisteredDate(boolean doRegisteredDate) {
        this.doRegisteredDate = doRegisteredDate;
    }

    public long getRegisterCountdown() {
        return registerCountdown;
    }

    public void setRegisterCountdown(long registerCountdown) {
        this.registerCountdown = registerCountdown;
    }

    /**
     * Reads the isSelected field; the doubled prefix comes from the field name starting with is.
     */
    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Reads the isAttention field under the same doubled-prefix pattern.
     */
    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isDoChosen() {
        return doChosen;
    }

    public void setDoChosen(boolean doChosen) {
        this.doChosen = doChosen;
    }

    public String getOwnHeadPhoto() {
        return ownHeadPhoto;
    }

    public void setOwnHeadPhoto(String ownHeadPhoto) {
        this.ownHeadPhoto = ownHeadPhoto;
    }

    public String getOwnNickName() {
        return ownNickName;
    }

    public void setOwnNickName(String ownNickName) {
        this.ownNickName = ownNickName;
    }

    /**
     * Returns the stored list itself, so callers that modify it modify this object.
     */
    public List<Photo> getDynamicPhotoList() {
        return dynamicPhotoList;
    }

    public void setDynamicPhotoList(List<Photo> dynamicPhotoList) {
        this.dynamicPhotoList = dynamicPhotoList;
    }

    public List<DateRegisterDetail> getRegisterDetailList() {
        return registerDetailList;
    }

    public void setRegisterDetailList(List<DateRegisterDetail> registerDetailList) {
        this.registerDetailList = registerDetailList;
    }

    public double getOwnAmt() {
        // Returns the double form of an amount, not a BigDecimal like getDateAmt.
        return ownAmt;
    }

    public void setOwnAmt(double ownAmt) {
        this.ownAmt = ownAmt;
    }

    public List<CommentInfo> getDynamicComment() {
        return dynamicComment;
    }

    public void setDynamicComment(List<CommentInfo> dynamicComment) {
        this.dynamicComment = dynamicComment;
    }

    public DateRegisterDetail getChoseUserInfo() {
        return choseUserInfo;
    }

    public void setChoseUserInfo(DateRegisterDetail choseUserInfo) {
        this.choseUserInfo = choseUserInfo;
    }

    public DateRegisterDetail getTopUserInfo() {
        return topUserInfo;
    }

    public void setTopUserInfo(DateRegisterDetail topUserInfo) {
        this.topUserInfo = topUserInfo;
    }

    /**
     * Returns the chat user id string, separate from the int sendUserId.
     */
    public String getOpenimUserId() {
        return openimUserId;
    }

    public void setOpenimUserId(String openimUserId) {
        this.openimUserId = openimUserId;
    }

    public DateDetailEvaModel getAppointUserEva() {
        return appointUserEva;
    }

    public void setAppointUserEva(DateDetailEvaModel appointUserEva) {
        this.appointUserEva = appointUserEva;
    }

    public DateDetailEvaModel getSendUserEva() {
        return sendUserEva;
    }

    public void setSendUserEva(DateDetailEvaModel sendUserEva) {
        this.sendUserEva = sendUserEva;
    }

    public BigDecimal getGuaranteeAmt() {
        // Null until set, so callers check it before any arithmetic.
        return guaranteeAmt;
    }

    public void setGuaranteeAmt(BigDecimal guaranteeAmt) {
        this.guaranteeAmt = guaranteeAmt;
    }
}
