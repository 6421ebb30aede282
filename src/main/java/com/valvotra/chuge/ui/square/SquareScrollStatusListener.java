/*
 * Adapts LoadMoreListener scroll state changes into calls on a SquareListHelper, which is the only
 * state it holds.
 */
package com.valvotra.chuge.ui.square;

import com.valvotra.chuge.ui.LoadMoreListener;

final class SquareScrollStatusListener implements LoadMoreListener.ScrollStatusListener {
    private final SquareListHelper helper;

    private SquareScrollStatusListener(SquareListHelper helper) {
        this.helper = helper;
    }

    public static LoadMoreListener.ScrollStatusListener create(SquareListHelper helper) {
        return new SquareScrollStatusListener(helper);
    }

    @Override
    public void scrollStateChange(boolean isScrolling) {
        // Passes isScrolling unchanged to helper._lambda$startWork$270 on every state change.
        helper._lambda$startWork$270(isScrolling);
    }
}
