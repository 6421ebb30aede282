package com.valvotra.chuge.ui.effect;

import java.util.ArrayList;

/**
 * Same shape as PendingAnimationRunner, for the animator's pending changes. The captured list is
 * held by reference, not copied.
 */
final class PendingAnimationStarter implements Runnable {
    private final NoAlphaItemAnimator animator;
    private final ArrayList list;

    private PendingAnimationStarter(NoAlphaItemAnimator noAlphaItemAnimator, ArrayList arrayList) {
        this.animator = noAlphaItemAnimator;
        this.list = arrayList;
    }

    public static Runnable create(NoAlphaItemAnimator noAlphaItemAnimator, ArrayList arrayList) {
        return new PendingAnimationStarter(noAlphaItemAnimator, arrayList);
    }

    @Override
    public void run() {
        this.animator.runMoves(this.list);
    }
}
