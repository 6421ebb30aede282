/*
 * Carries a tip request: the id of the face board detail that receives it and the amount as a
 * BigDecimal, which keeps exact decimal digits such as 5.00.
 */
package com.valvotra.chuge.model.face;

import java.math.BigDecimal;

public class RewardFaceBoardBody {
    /**
     * 被赠送的详情id
     */
    private String faceBillboardId;
    /**
     * 赠送金额
     */
    private BigDecimal tipsAmt;

    public

    String getFaceBillboardId() {
        return faceBillboardId;
    }

    public void setFaceBillboardId(String faceBillboardId) {
        this.faceBillboardId = faceBillboardId;
    }

    public BigDecimal getTipsAmt() {
        return tipsAmt;
    }

    /**
     * Stores the given BigDecimal as is, with no range or scale check, so zero, negative or null
     * amounts are kept.
     */
    public void setTipsAmt(BigDecimal tipsAmt) {
        this.tipsAmt = tipsAmt;
    }

}
