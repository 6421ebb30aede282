/*
 * Full detail record for one date. It holds the sending user's profile, the date's content,
 * location, amounts, category and status, registration counts and timing, and flags such as
 * doLike, isSelected and isAttention. It also nests lists of photos, registrants and comments.
 * DateDetailResult carries it inside a response. DateRegisterDetail values hold the chosen, top
 * and private-appointed users, and two DateDetailEvaModel values hold the evaluations from each
 * side. The class has no logic: primitive fields read as 0 or false and objects as null until set,
 * so an unset count cannot be told apart from a real zero.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.Photo;
import com.valvotra.chuge.model.comment.CommentInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 约会详情
 */
public class DateDetail {

    /**
     * Head-photo strings of users who liked the date, the same shape that DateApproveResp returns.
     */
    private List<String> dateLikeUserHeads;
    /**
     * Evaluations tied to the appointed user and to the sending user; each is null until set.
     */
    private DateDetailEvaModel appointUserEva;
    private DateDetailEvaModel sendUserEva;
    /**
     * Held as a String, separate from the int sendUserId, so the two ids are read and set
     * independently.
     */
    private String openimUserId;
    /**
     * Stored as a string rather than a boolean, so its meaning depends on the text values the
     * producer sends.
     */
    private String paymentAuthentication;
    private String id;
    private String content;
    /**
     * The sender's id is an int here, while the date's own id above is a String.
     */
    private int sendUserId;
    private String sendUserGender;
    /**
     * Birth and createTime are plain longs with no unit enforced here; both read 0 when unset.
     */
    private long sendUserBirth;
    private String sendUserNickName;
    private String sendUserHeadPhoto;
    /**
     * Defaults to 0, which cannot be told apart from a real credit value of 0.
     */
    private int personalCredit;
    /**
     * This coordinate pair is separate from addressLatitude and addressLongitude, which go with
     * the address text. 0.0 is a valid coordinate, so an unset pair looks like a point at 0, 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Address text; its coordinates are addressLatitude and addressLongitude, not the latitude and
     * longitude pair above.
     */
    private String address;
    private double addressLatitude;
    private double addressLongitude;
    /**
     * Like and comment counts are stored as given. Nothing here ties likeCount to the size of
     * dateLikeUserHeads or commentCount to the size of dynamicComment.
     */
    private int likeCount;
    private int commentCount;
    private long createTime;
    private boolean doLike;
    private String signature;
    private String paymentSide;
    /**
     * Money amounts use BigDecimal for exact digits, unlike ownAmt below, which is a double.
     * Converting between them can lose exactness, since a double cannot hold a value such as 0.1
     * exactly.
     */
    private BigDecimal dateAmt;
    private BigDecimal guaranteeAmt;
    private String expectGender;
    private String dateCategory;
    /**
     * Status, category, payment side and expected gender are free text; no set of values is
     * enforced here.
     */
    private String dateStatus;
    /**
     * The registration count is stored as sent and is not derived from the size of
     * registerDetailList.
     */
    private int registerCount;
    /**
     * The end time and registerCountdown are both stored as given; this class never computes one
     * from the other.
     */
    private long registerEndTime;
    private boolean doRegisteredDate;
    private long registerCountdown;
    /**
     * These field names start with "is", so the getters are isIsSelected and isIsAttention.
     * Renaming either the field or its accessors can change the property name that a serializer
     * maps.
     */
    private boolean isSelected;
    private boolean isAttention;
    private boolean doChosen;
    /**
     * Own head photo and nickname are stored apart from sendUserHeadPhoto and sendUserNickName and
     * are not filled from them.
     */
    private String ownHeadPhoto;
    private String ownNickName;
    /**
     * The list getters below hand back the stored list reference, so edits made through them
     * change this object.
     */
    private List<Photo> dynamicPhotoList;
    private List<DateRegisterDetail> registerDetailList;
    /**
     * Held as a double, unlike the BigDecimal dateAmt and guaranteeAmt; an unset value reads 0.0.
     */
    private double ownAmt;
    //评论列表
    private List<CommentInfo> dynamicComment;
    //选中用户信息
    private DateRegisterDetail choseUserInfo;
    //置顶用户信息
    private DateRegisterDetail topUserInfo;
    //是否私密
    private String isPrivate;
    //私密展示用户
    private DateRegisterDetail privateAppointUser;
    //私密状态
    private String privateStatus;
    //是否有投诉
    private boolean haveComplain;

    public List<String> getDateLikeUserHeads() {
        return dateLikeUserHeads;
    }

    public void setDateLikeUserHeads(List<String> dateLikeUserHeads) {
        this.dateLikeUserHeads = dateLikeUserHeads;
    }

    public String getPaymentAuthentication() {
        return paymentAuthentication;
    }

    public void setPaymentAuthentication(String paymentAuthentication) {
        this.paymentAuthentication = paymentAuthentication;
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

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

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

    /**
     * Returns the double as stored. To combine it with dateAmt, first convert it with
     * BigDecimal.valueOf, which goes through the double's shortest decimal string.
     */
    public double getOwnAmt() {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The chosen and top users are separate DateRegisterDetail objects, which may or may not also
     * appear in registerDetailList; nothing here links them.
     */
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
        return guaranteeAmt;
    }

    public void setGuaranteeAmt(BigDecimal guaranteeAmt) {
        this.guaranteeAmt = guaranteeAmt;
    }

    /**
     * isPrivate is a String, not a boolean, so its getter is getIsPrivate; callers compare its
     * text rather than testing it as a flag.
     */
    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Private status is free text stored as given, independent of the isPrivate value.
     */
    public String getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(String privateStatus) {
        this.privateStatus = privateStatus;
    }

    public boolean isHaveComplain() {
        return haveComplain;
    }

    public void setHaveComplain(boolean haveComplain) {
        this.haveComplain = haveComplain;
    }

    public DateRegisterDetail getPrivateAppointUser() {
        return privateAppointUser;
    }

    public void setPrivateAppointUser(DateRegisterDetail privateAppointUser) {
        this.privateAppointUser = privateAppointUser;
    }

    /**
     * Coordinates of the address text, kept apart from getLatitude and getLongitude; 0.0 when
     * unset.
     */
    public double getAddressLatitude() {
        return addressLatitude;
    }

    public void setAddressLatitude(double addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    public double getAddressLongitude() {
        return addressLongitude;
    }

    public void setAddressLongitude(double addressLongitude) {
        this.addressLongitude = addressLongitude;
    }
}
