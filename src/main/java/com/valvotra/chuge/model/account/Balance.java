/*
 * Holds a list of MoneyDetail entries plus the state and description from BaseResp; the list has a
 * getter but no setter.
 */
package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** Page of account entries (accountDetailList). */
public class Balance extends BaseResp {
    private List<MoneyDetail> moneyDetails;

    public List<MoneyDetail> getMoneyDetails() {
        return moneyDetails;
    }
}
