/*
 * Adapts a WXPayHelper to an RxJava Action1: each object passed to call is cast to WxResult and
 * forwarded to the helper's onAuthResult callback.
 */
package com.valvotra.chuge.pay;

import com.valvotra.chuge.model.pay.WxResult;

import rx.functions.Action1;

final class AuthResultHandler implements Action1 {

    private final WXPayHelper helper;

    private AuthResultHandler(WXPayHelper helper) {
        this.helper = helper;
    }

    public static Action1 wrap(WXPayHelper helper) {
        return new AuthResultHandler(helper);
    }

    @Override
    public void call(Object o) {
        helper.onAuthResult((WxResult) o);
    }
}
