/*
 * Callback for a tap on a balance list entry, given the tapped row's position.
 */
package com.valvotra.xiaoxiao.listener;

public interface BalanceListClickListener {
    void balanceItemOnClick(int position);
}
