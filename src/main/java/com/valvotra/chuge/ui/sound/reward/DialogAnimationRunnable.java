/*
 * Packages a deferred stop of an animation as a Runnable: create() captures the listener and the
 * Animatable, and run() asks that listener to stop exactly that Animatable, so the call can be
 * scheduled for later.
 */
package com.valvotra.chuge.ui.sound.reward;

import android.graphics.drawable.Animatable;

final class DialogAnimationRunnable implements Runnable {
    private final RewardDialog.AnimationListener dialog;
    private final Animatable animatable;

    private DialogAnimationRunnable(RewardDialog.AnimationListener dialog, Animatable animatable) {
        this.dialog = dialog;
        this.animatable = animatable;
    }

    public static Runnable create(RewardDialog.AnimationListener dialog, Animatable animatable) {
        return new DialogAnimationRunnable(dialog, animatable);
    }

    @Override
    public void run() {
        dialog.stopAnimation(animatable);
    }
}
