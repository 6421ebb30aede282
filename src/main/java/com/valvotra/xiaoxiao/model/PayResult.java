/*
 * Response that adds one dateId string to the BaseResp fields.
 */
package com.valvotra.xiaoxiao.model;

public class PayResult extends BaseResp {

  private String dateId;

  public String getDateId() {
    return dateId;
  }

  public void setDateId(String dateId) {
    this.dateId = dateId;
  }
}
