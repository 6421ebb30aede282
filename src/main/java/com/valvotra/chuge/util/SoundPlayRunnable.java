/*
 * When run, has its SoundPlayUtil register the proximity listener, so that registration can be
 * scheduled as a task.
 */
package com.valvotra.chuge.util;

final class SoundPlayRunnable implements Runnable {
    private final SoundPlayUtil util;

    private SoundPlayRunnable(SoundPlayUtil util) {
        this.util = util;
    }

    public static Runnable create(SoundPlayUtil util) {
        return new SoundPlayRunnable(util);
    }

    @Override
    public void run() {
        util.registerProximityListener();
    }
}
