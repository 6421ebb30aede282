/*
 * Wraps one DynamicDetail inside a BaseResp.
 */
package com.valvotra.chuge.model.dynamic;

import com.google.gson.annotations.SerializedName;
import com.valvotra.chuge.model.BaseResp;

/**
 * 动态详情
 */
public class DynamicDetailResp  extends BaseResp {


    /**
     * Gson reads and writes this field under the JSON key dynamicDetailInfo, so renaming the Java
     * field does not change the wire format.
     */
    @SerializedName("dynamicDetailInfo")
    private DynamicDetail dynamicDetail;

    public DynamicDetail getDynamicDetail() {
        return dynamicDetail;
    }

    public void setDynamicDetail(DynamicDetail dynamicDetail) {
        this.dynamicDetail = dynamicDetail;
    }


}
