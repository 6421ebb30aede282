/*
 * Wraps one AmountDetails object, accountDetailInfo, on top of the BaseResp fields; the getter
 * returns null until it is set.
 */
package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

public class Details extends BaseResp{
    private AmountDetails accountDetailInfo;

    public AmountDetails getAccountDetailInfo() {
        return accountDetailInfo;
    }

    public void setAccountDetailInfo(AmountDetails accountDetailInfo) {
        this.accountDetailInfo = accountDetailInfo;
    }
}
