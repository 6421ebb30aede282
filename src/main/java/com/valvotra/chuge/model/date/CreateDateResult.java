/*
 * Response to creating a date, extending BaseResp: the new date id, the registration id, the date
 * amount and the guarantee amount.
 */
package com.valvotra.chuge.model.date;

import com.valvotra.chuge.model.BaseResp;

import java.math.BigDecimal;

public class CreateDateResult extends BaseResp {

    /**
     * dateAmt : 钱
     * dateId : 约会id
     * dateRegisteId : 报名id
     * guaranteeAmt : 保证金
     */

    private String dateRegisteId;
    private String dateId;
    /**
     * Amounts are BigDecimal so they keep exact decimal digits; compare them with compareTo, since
     * equals also checks scale and treats 1.0 and 1.00 as unequal.
     */
    private BigDecimal dateAmt;
    private BigDecimal guaranteeAmt;

    public String getDateRegisteId() {
        return dateRegisteId;
    }

    public void setDateRegisteId(String dateRegisteId) {
        this.dateRegisteId = dateRegisteId;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public BigDecimal getGuaranteeAmt() {
        return guaranteeAmt;
    }

    public void setGuaranteeAmt(BigDecimal guaranteeAmt) {
        this.guaranteeAmt = guaranteeAmt;
    }
}
