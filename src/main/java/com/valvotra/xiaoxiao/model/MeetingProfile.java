/*
 * Response describing one date as shown to another user: the poster's head photo and nickname, the
 * expected gender, the date category and content, and three money amounts. The amounts are
 * BigDecimal, so they keep exact decimal values rather than binary floating-point ones.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;

public class MeetingProfile extends BaseResp {

  private String userHeadPhoto;
  private String nickName;
  private String expectGender;
  private String dateCategory;
  private String dateContent;
  /**
   * dateAmt, appointPaidAmt and guaranteeAmt are objects, so each may be null when never set;
   * compare them with compareTo rather than equals, because equals also checks scale and treats
   * 1.0 and 1.00 as different.
   */
  private BigDecimal dateAmt;
  private BigDecimal appointPaidAmt;
  private BigDecimal guaranteeAmt;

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
