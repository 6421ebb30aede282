/*
 * Runnable wrapping a SoundListHelper; each run calls its clearNoMoreState, so that reset can be
 * handed to anything that accepts a Runnable.
 */
package com.valvotra.chuge.ui.sound;

final class SoundListNoMoreTask implements Runnable {

    private final SoundListHelper helper;

    private SoundListNoMoreTask(SoundListHelper helper) {
        this.helper = helper;
    }

    public static Runnable create(SoundListHelper helper) {
        return new SoundListNoMoreTask(helper);
    }

    @Override
    public void run() {
        helper.clearNoMoreState();
    }
}
