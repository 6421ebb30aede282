package com.valvotra.chuge.ui.effect;

import java.util.ArrayList;

/**
 * Same shape as PendingAnimationRunner, but calls the animator's $212 lambda. The captured list is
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

    @Override // java.lang.Runnable
    public void run() {
        this.animator._lambda$runPendingAnimations$212(this.list);
    }
}
