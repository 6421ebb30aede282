/*
 * A date list item. Its amounts are BigDecimal, so no floating-point rounding enters them, and it
 * holds two PointBean locations, addressPoint and point. Only likeCount and commentCount have
 * setters, so those two are the only values that can be changed in place on an object already
 * loaded. Every other field is read-only here.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.PointBean;

import java.math.BigDecimal;

/** The date part of a list item (dateDetailMDB). */
public class DateInfo {
    private String id;
    private String content;
    private String status;
    /**
     * isPrivate, paymentSide and both gender fields are strings, and nothing here checks their
     * values.
     */
    private String isPrivate;
    private String paymentSide;
    private String expectGender;
    private String sendUserGender;
    private BigDecimal dateAmt;
    private BigDecimal guaranteeAmt;
    private String address;
    private PointBean addressPoint;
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

    public String getStatus() {
        return status;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public String getPaymentSide() {
        return paymentSide;
    }

    public String getExpectGender() {
        return expectGender;
    }

    public String getSendUserGender() {
        return sendUserGender;
    }

    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    public BigDecimal getGuaranteeAmt() {
        return guaranteeAmt;
    }

    public String getAddress() {
        return address;
    }

    public PointBean getAddressPoint() {
        return addressPoint;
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
     * Takes any int, negative ones included.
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
