/*
 * Response type that extends BaseResp with one date id, read and written through a plain getter
 * and setter.
 */
package com.valvotra.chuge.model.pay;

import com.valvotra.chuge.model.BaseResp;

public class PayResult extends BaseResp {
    /**
     * 约会ID
     */
    private String dateId;

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }
}
