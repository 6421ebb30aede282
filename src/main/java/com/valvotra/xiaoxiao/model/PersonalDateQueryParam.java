/*
 * Holds four String query values, userId, isSendDate, dateStatus and pageIndex, and constants
 * naming a key for each.
 */
package com.valvotra.xiaoxiao.model;

public class PersonalDateQueryParam {

  /**
   * Each constant equals its field's name, so renaming a field without its constant makes the key
   * and the field differ.
   */
  public static final String USER_ID = "userId";
  public static final String IS_SEND_DATE = "isSendDate";
  public static final String DATE_STATUS = "dateStatus";
  public static final String PAGE_INDEX = "pageIndex";

  private String userId;
  private String isSendDate;
  private String dateStatus;
  /**
   * pageIndex is a String, so page numbers are passed as text.
   */
  private String pageIndex;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getIsSendDate() {
    return isSendDate;
  }

  public void setIsSendDate(String isSendDate) {
    this.isSendDate = isSendDate;
  }

  public String getDateStatus() {
    return dateStatus;
  }

  public void setDateStatus(@com.valvotra.xiaoxiao.bean.DateStatus.Type String dateStatus) {
    this.dateStatus = dateStatus;
  }

  public String getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(String pageIndex) {
    this.pageIndex = pageIndex;
  }
}
