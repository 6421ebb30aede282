/*
 * Response that carries one DynamicDetail; Gson fills the dynamicDetail field from the JSON key
 * dynamicDetailInfo.
 */
package com.valvotra.xiaoxiao.model;

import com.google.gson.annotations.SerializedName;

public class DynamicDetailResp extends BaseResp {

  @SerializedName("dynamicDetailInfo")
  private DynamicDetail dynamicDetail;

  public DynamicDetail getDynamicDetail() {
    return dynamicDetail;
  }

  public void setDynamicDetail(DynamicDetail dynamicDetail) {
    this.dynamicDetail = dynamicDetail;
  }
}
