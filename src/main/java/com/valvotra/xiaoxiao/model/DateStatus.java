/*
 * Pairs a display status with its status code for a selectable list entry; selected starts false,
 * and setSelected returns this so calls can be chained.
 */
package com.valvotra.xiaoxiao.model;

public class DateStatus {

  private String status;
  private String statusCode;
  private Boolean selected = false;

  public DateStatus(String status, @com.valvotra.xiaoxiao.bean.DateStatus.Type String statusCode) {
    this.status = status;
    this.statusCode = statusCode;
  }

  public String getStatus() {
    return status;
  }

  public Boolean getSelected() {
    return selected;
  }

  public DateStatus setSelected(Boolean selected) {
    this.selected = selected;
    return this;
  }

  public String getStatusCode() {
    return statusCode;
  }
}
