/*
 * A Runnable that, when run, calls helper._lambda$showNoMore$271 on the SquareListHelper given to
 * create.
 */
package com.valvotra.chuge.ui.square;

final class SquareShowNoMoreTask implements Runnable {
    private final SquareListHelper helper;

    private SquareShowNoMoreTask(SquareListHelper helper) {
        this.helper = helper;
    }

    public static Runnable create(SquareListHelper helper) {
        return new SquareShowNoMoreTask(helper);
    }

    @Override
    public void run() {
        helper._lambda$showNoMore$271();
    }
}
