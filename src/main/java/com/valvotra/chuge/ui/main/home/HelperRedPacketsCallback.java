/*
 * Passes each value emitted to this RxJava action, cast to NoviceRedPackets, on to
 * NoviceRedPacketsHelper.handleRedPacket. A value of any other type throws ClassCastException.
 */
package com.valvotra.chuge.ui.main.home;

import com.valvotra.chuge.model.NoviceRedPackets;

import rx.functions.Action1;

final class HelperRedPacketsCallback implements Action1 {
    private final NoviceRedPacketsHelper helper;

    private HelperRedPacketsCallback(NoviceRedPacketsHelper helper) {
        this.helper = helper;
    }

    public static Action1 create(NoviceRedPacketsHelper helper) {
        return new HelperRedPacketsCallback(helper);
    }

    @Override
    public void call(Object object) {
        helper.handleRedPacket((NoviceRedPackets) object);
    }
}
