/*
 * Delayed task posted by BalanceListHelper.showNoMore; when it runs after the 1000 ms delay, it
 * hides the no-more footer through hideNoMoreHint.
 */
package com.valvotra.chuge.ui.account.amount;

final class NoMoreHintRunnable implements Runnable {
    private final BalanceListHelper helper;

    private NoMoreHintRunnable(BalanceListHelper helper) {
        this.helper = helper;
    }

    public static Runnable create(BalanceListHelper helper) {
        return new NoMoreHintRunnable(helper);
    }

    public void run() {
        helper.hideNoMoreHint();
    }
}
