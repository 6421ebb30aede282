/*
 * Response that carries a list of head-photo strings for users who liked a dynamic, alongside the
 * BaseResp fields.
 */
package com.valvotra.xiaoxiao.model;

import java.util.List;

public class DynamicApproveResp extends BaseResp {

  private List<String> dynamicLikeUserHeads;

  public List<String> getDynamicLikeUserHeads() {
    return dynamicLikeUserHeads;
  }

  public void setDynamicLikeUserHeads(List<String> dynamicLikeUserHeads) {
    this.dynamicLikeUserHeads = dynamicLikeUserHeads;
  }
}
