package com.valvotra.chuge.ui.effect;

import java.util.ArrayList;

/**
 * Same shape as the other pending runners, for the animator's waiting additions. The list passed
 * in is held by reference until run().
 */
final class PendingAnimationLauncher implements Runnable {
    private final NoAlphaItemAnimator animator;
    private final ArrayList list;

    private PendingAnimationLauncher(NoAlphaItemAnimator noAlphaItemAnimator, ArrayList arrayList) {
        this.animator = noAlphaItemAnimator;
        this.list = arrayList;
    }

    public static Runnable create(NoAlphaItemAnimator noAlphaItemAnimator, ArrayList arrayList) {
        return new PendingAnimationLauncher(noAlphaItemAnimator, arrayList);
    }

    @Override
    public void run() {
        this.animator.runAdditions(this.list);
    }
}
