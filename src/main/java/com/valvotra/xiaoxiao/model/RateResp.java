/*
 * Extends BaseResp with one int, personalCredit, which reads as 0 unless set.
 */
package com.valvotra.xiaoxiao.model;

public class RateResp extends BaseResp {
    private int personalCredit;

    public int getPersonalCredit() {
        return this.personalCredit;
    }

    public void setPersonalCredit(int personalCredit) {
        this.personalCredit = personalCredit;
    }
}
