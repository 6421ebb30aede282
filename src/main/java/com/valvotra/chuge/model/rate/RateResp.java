/*
 * Response to a rating request; it adds the user's credit score as an int to the fields inherited
 * from BaseResp, defaulting to 0.
 */
package com.valvotra.chuge.model.rate;

import com.valvotra.chuge.model.BaseResp;

public class RateResp extends BaseResp {

    /**
     * 用户信用
     *
     */
    private int personalCredit;

    public int getPersonalCredit() {
        return personalCredit;
    }

    public void setPersonalCredit(int personalCredit) {
        this.personalCredit = personalCredit;
    }
}
