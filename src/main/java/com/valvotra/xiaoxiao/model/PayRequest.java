/*
 * Request body for a payment: the date amount as an exact BigDecimal, the dateRegisteId it applies
 * to, and the alipayReturnCode string; all three start null and have plain getters and setters.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;

public class PayRequest {

  private BigDecimal dateAmt;
  private String dateRegisteId;
  private String alipayReturnCode;

  public String getAlipayReturnCode() {
    return alipayReturnCode;
  }

  public void setAlipayReturnCode(String alipayReturnCode) {
    this.alipayReturnCode = alipayReturnCode;
  }

  public BigDecimal getDateAmt() {
    return dateAmt;
  }

  public void setDateAmt(BigDecimal dateAmt) {
    this.dateAmt = dateAmt;
  }

  public String getDateRegisteId() {
    return dateRegisteId;
  }

  public void setDateRegisteId(String dateRegisteId) {
    this.dateRegisteId = dateRegisteId;
  }
}
