/*
 * Runnable that makes one call to NoviceRedPacketsHelper.fetchRedPacket each time it runs, so the
 * fetch can be handed to code that expects a Runnable.
 */
package com.valvotra.chuge.ui.main.home;

final class HelperRunnable implements Runnable {
    private final NoviceRedPacketsHelper helper;

    private HelperRunnable(NoviceRedPacketsHelper helper) {
        this.helper = helper;
    }

    public static Runnable create(NoviceRedPacketsHelper helper) {
        return new HelperRunnable(helper);
    }

    @Override
    public void run() {
        helper.fetchRedPacket();
    }
}
