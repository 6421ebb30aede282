/*
 * Pairs a code with a registeId; the constructor sets both, and the setters allow either to be
 * replaced afterwards.
 */
package com.valvotra.xiaoxiao.model;

public class PayValidateCode {
  private String code;
  private String registeId;

  public PayValidateCode(String code, String registeId) {
    this.code = code;
    this.registeId = registeId;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getRegisteId() {
    return registeId;
  }

  public void setRegisteId(String registeId) {
    this.registeId = registeId;
  }
}
