/*
 * Extends BaseResp with one list of like user head strings for a dynamic. The setter keeps the
 * caller's list reference, so later changes to that list show through the getter.
 */
package com.valvotra.chuge.model.dynamic;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

public class DynamicApproveResp extends BaseResp{

    private List<String> dynamicLikeUserHeads;

    public List<String> getDynamicLikeUserHeads() {
        return dynamicLikeUserHeads;
    }

    public void setDynamicLikeUserHeads(List<String> dynamicLikeUserHeads) {
        this.dynamicLikeUserHeads = dynamicLikeUserHeads;
    }
}
