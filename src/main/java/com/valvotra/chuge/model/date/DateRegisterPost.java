/*
 * Pairs a date id with a payment amount for one request; both are set by the constructor and can
 * be replaced through setters.
 */
package com.valvotra.chuge.model.date;

import java.math.BigDecimal;

public class DateRegisterPost {
    private String dateId;
    /**
     * BigDecimal keeps the amount as exact decimal digits.
     */
    private BigDecimal paymentAmt;

    public DateRegisterPost(String dateId, BigDecimal paymentAmt) {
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
