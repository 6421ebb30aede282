/*
 * Response holding a list of DynamicInfo entries and a friendDynamic flag; the only constructor
 * takes that flag, and setFriendDynamic can change it later.
 */
package com.valvotra.xiaoxiao.model;

import java.util.ArrayList;

public class DynamicResp extends BaseResp {

  private boolean friendDynamic;
  private ArrayList<DynamicInfo> dynamicList;

  public DynamicResp(boolean friendDynamic) {
    this.friendDynamic = friendDynamic;
  }

  public ArrayList<DynamicInfo> getDynamicList() {
    return dynamicList;
  }

  public void setDynamicList(ArrayList<DynamicInfo> dynamicList) {
    this.dynamicList = dynamicList;
  }

  public boolean isFriendDynamic() {
    return friendDynamic;
  }

  public void setFriendDynamic(boolean friendDynamic) {
    this.friendDynamic = friendDynamic;
  }
}
