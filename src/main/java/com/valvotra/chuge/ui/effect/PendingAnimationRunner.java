package com.valvotra.chuge.ui.effect;

import java.util.ArrayList;

/**
 * Runs the animator's pending moves from the captured list. The list is held by reference, so
 * changes made before run() are seen.
 */
final class PendingAnimationRunner implements Runnable {
    private final NoAlphaItemAnimator animator;
    private final ArrayList list;

    private PendingAnimationRunner(NoAlphaItemAnimator noAlphaItemAnimator, ArrayList arrayList) {
        this.animator = noAlphaItemAnimator;
        this.list = arrayList;
    }

    public static Runnable create(NoAlphaItemAnimator noAlphaItemAnimator, ArrayList arrayList) {
        return new PendingAnimationRunner(noAlphaItemAnimator, arrayList);
    }

    @Override
    public void run() {
        this.animator.runMoves(this.list);
    }
}
