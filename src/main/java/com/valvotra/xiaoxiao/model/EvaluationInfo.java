/*
 * Flat record of one evaluation tied to a date: the evaluating user's nickname, birth value,
 * credit, head photo and gender, plus the evaluation text, its type, the date category and a
 * creation time. It has only getters and setters, so any checking of values is left to whoever
 * fills or reads it.
 */
package com.valvotra.xiaoxiao.model;

public class EvaluationInfo {
  private String dateId;
  private String userNickName;
  /**
   * userBirth and createTime are longs, so an unset value reads as 0, not null.
   */
  private long userBirth;
  /**
   * userCredit is a primitive int and likewise defaults to 0.
   */
  private int userCredit;
  private String userHeadPhoto;
  private String userGender;
  private String evaluateContent;
  private String evaluateType;
  private String dateCategory;
  private long createTime;

  public String getDateId() {
    return dateId;
  }

  public void setDateId(String dateId) {
    this.dateId = dateId;
  }

  public String getUserNickName() {
    return userNickName;
  }

  public void setUserNickName(String userNickName) {
    this.userNickName = userNickName;
  }

  public long getUserBirth() {
    return userBirth;
  }

  public void setUserBirth(long userBirth) {
    this.userBirth = userBirth;
  }

  public int getUserCredit() {
    return userCredit;
  }

  public void setUserCredit(int userCredit) {
    this.userCredit = userCredit;
  }

  public String getUserHeadPhoto() {
    return userHeadPhoto;
  }

  public void setUserHeadPhoto(String userHeadPhoto) {
    this.userHeadPhoto = userHeadPhoto;
  }

  public String getUserGender() {
    return userGender;
  }

  public void setUserGender(String userGender) {
    this.userGender = userGender;
  }

  public String getEvaluateContent() {
    return evaluateContent;
  }

  public void setEvaluateContent(String evaluateContent) {
    this.evaluateContent = evaluateContent;
  }

  public String getEvaluateType() {
    return evaluateType;
  }

  public void setEvaluateType(String evaluateType) {
    this.evaluateType = evaluateType;
  }

  public String getDateCategory() {
    return dateCategory;
  }

  public void setDateCategory(String dateCategory) {
    this.dateCategory = dateCategory;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }
}
