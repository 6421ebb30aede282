/*
 * Adds one BigDecimal amount, redAmt, to the BaseResp fields; it stays null until set.
 */
package com.valvotra.chuge.model;

import java.math.BigDecimal;

public class NoviceRedPackets extends BaseResp {

    private BigDecimal redAmt;

    public BigDecimal getRedAmt() {
        return redAmt;
    }

    public void setRedAmt(BigDecimal redAmt) {
        this.redAmt = redAmt;
    }


}
