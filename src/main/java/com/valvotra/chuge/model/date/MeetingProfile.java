/*
 * Describes one date offer in a response, combining who made it, what kind of date it is, and
 * three money amounts held as BigDecimal. The fields are only stored and returned; no amount is
 * derived from another here.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

import java.math.BigDecimal;

public class MeetingProfile extends BaseResp {
    private String userHeadPhoto;
    private String nickName;//用户昵称
    private String expectGender;
    private String dateCategory;//约会类型
    /**
     * dateAmt, appointPaidAmt and guaranteeAmt are BigDecimal so amounts keep exact decimal
     * digits; each is null until set.
     */
    private BigDecimal dateAmt;
    private BigDecimal appointPaidAmt;//已支付金额
    private BigDecimal guaranteeAmt;
    private String dateContent;//文字描述

    public BigDecimal getGuaranteeAmt() {
        return guaranteeAmt;
    }

    public void setGuaranteeAmt(BigDecimal guaranteeAmt) {
        this.guaranteeAmt = guaranteeAmt;
    }

    public String getDateContent() {
        return dateContent;
    }

    public void setDateContent(String dateContent) {
        this.dateContent = dateContent;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public BigDecimal getAppointPaidAmt() {
        return appointPaidAmt;
    }

    public void setAppointPaidAmt(BigDecimal appointPaidAmt) {
        this.appointPaidAmt = appointPaidAmt;
    }
}
