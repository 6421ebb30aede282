/*
 * Turns a WXPayHelper into an RxJava Action1 via wrap; each call casts the received object to
 * WxResult and delivers it to onRewardResult.
 */
package com.valvotra.chuge.pay;

import com.valvotra.chuge.model.pay.WxResult;

import rx.functions.Action1;

final class WxResultHandlerAccessor implements Action1 {

    private final WXPayHelper helper;

    private WxResultHandlerAccessor(WXPayHelper helper) {
        this.helper = helper;
    }

    public static Action1 wrap(WXPayHelper helper) {
        return new WxResultHandlerAccessor(helper);
    }

    @Override
    public void call(Object o) {
        helper.onRewardResult((WxResult) o);
    }
}
