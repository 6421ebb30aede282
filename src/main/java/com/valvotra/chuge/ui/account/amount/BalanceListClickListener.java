/*
 * Receives the adapter position of a row whose date panel was tapped.
 */
package com.valvotra.chuge.ui.account.amount;

public interface BalanceListClickListener {
    void balanceItemOnClick(int position);
}
