/*
 * Wraps a WXPayHelper as an RxJava Action1 that casts each received object to WxResult and hands
 * it to onWxInfoResult; other types throw ClassCastException.
 */
package com.valvotra.chuge.pay;

import com.valvotra.chuge.model.pay.WxResult;

import rx.functions.Action1;

final class WxInfoResultHandler implements Action1 {

    private final WXPayHelper helper;

    private WxInfoResultHandler(WXPayHelper helper) {
        this.helper = helper;
    }

    public static Action1 wrap(WXPayHelper helper) {
        return new WxInfoResultHandler(helper);
    }

    @Override
    public void call(Object o) {
        helper.onWxInfoResult((WxResult) o);
    }
}
