/*
 * Request body to register for a date, built with the date id and payment amount together; setters
 * can replace either value later.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;

public class DateRegisterPost {


    /**
     * 约会id
     */
    private String dateId;
    /**
     * 收费金额
     */
    private BigDecimal paymentAmt;

    /**
     * Stores both values as given with no checks, so a null id or amount passes straight through.
     */
    public DateRegisterPost(String dateId,BigDecimal paymentAmt){
        this.dateId = dateId;
        this.paymentAmt = paymentAmt;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public BigDecimal getPaymentAmt() {
        return paymentAmt;
    }

    public void setPaymentAmt(BigDecimal paymentAmt) {
        this.paymentAmt = paymentAmt;
    }
}
