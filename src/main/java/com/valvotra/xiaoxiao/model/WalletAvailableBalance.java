/*
 * Extends BaseResp with two BigDecimal amounts, the current balance and the frozen amount, kept
 * exact. Either is null until set, so callers must check before doing arithmetic.
 */
package com.valvotra.xiaoxiao.model;

import java.math.BigDecimal;

public class WalletAvailableBalance extends BaseResp {
    private BigDecimal currentBalance;
    private BigDecimal frozenAmount;

    public BigDecimal getCurrentBalance() {
        return this.currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public BigDecimal getFrozenAmount() {
        return this.frozenAmount;
    }

    public void setFrozenAmount(BigDecimal frozenAmount) {
        this.frozenAmount = frozenAmount;
    }
}
