/*
 * Extends BaseResp with a list of dynamic ids, a list of DynamicInfo entries and a flag for
 * whether followed users' dynamics are included.
 */
package com.valvotra.chuge.model.dynamic;

import com.valvotra.chuge.model.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 */
public class DynamicResp extends BaseResp {


    /**
     * dynamicIds : ["string"]
     */

    private List<String> dynamicIds;
    /**
     * dynamicIds and dynamicList are kept apart, and nothing here keeps them the same length or
     * order.
     */
    private ArrayList<DynamicInfo> dynamicList;
    private boolean friendDynamic;//true 有关注 false 是没有关注

    /**
     * The only constructor takes friendDynamic, so there is no no-argument constructor, and code
     * that creates an instance must pass the flag.
     */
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

    public List<String> getDynamicIds() {
        return dynamicIds;
    }

    public void setDynamicIds(List<String> dynamicIds) {
        this.dynamicIds = dynamicIds;
    }


}
