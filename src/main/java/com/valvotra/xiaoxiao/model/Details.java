/*
 * Response wrapper that adds one AmountDetails object, accountDetailInfo, to the fields inherited
 * from BaseResp.
 */
package com.valvotra.xiaoxiao.model;

public class Details extends BaseResp {

  private AmountDetails accountDetailInfo;

  public AmountDetails getAccountDetailInfo() {
    return accountDetailInfo;
  }

  public void setAccountDetailInfo(AmountDetails accountDetailInfo) {
    this.accountDetailInfo = accountDetailInfo;
  }
}
