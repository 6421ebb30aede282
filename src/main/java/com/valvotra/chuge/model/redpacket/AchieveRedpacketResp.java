/*
 * Response for claiming a red packet; it adds the amount, as BigDecimal, to what BaseResp carries.
 */
package com.valvotra.chuge.model.redpacket;

import com.valvotra.chuge.model.BaseResp;

import java.math.BigDecimal;

public class AchieveRedpacketResp extends BaseResp {

    /**
     * 红包金额
     *
     */
    private BigDecimal redPacketAmt;

    /**
     * The accessors are named amt while the field is redPacketAmt, so tools that map by bean
     * property and tools that map by field name see different names.
     */
    public BigDecimal getAmt() {
        return redPacketAmt;
    }

    public void setAmt(BigDecimal amt) {
        this.redPacketAmt = amt;
    }
}
