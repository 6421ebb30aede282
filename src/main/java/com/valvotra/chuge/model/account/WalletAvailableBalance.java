/*
 * Adds a current balance and a frozen amount, both BigDecimal, to the BaseResp fields.
 */
package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

import java.math.BigDecimal;

public class WalletAvailableBalance extends BaseResp {

    /**
     * Both stay null until set, and nothing here relates one to the other, such as keeping the
     * frozen part within the balance.
     */
    private BigDecimal currentBalance;
    private BigDecimal frozenAmount;

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public BigDecimal getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(BigDecimal frozenAmount) {
        this.frozenAmount = frozenAmount;
    }
}
