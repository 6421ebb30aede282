/*
 * Holds a login receiver and an authorization code so that a new thread can pass the code to the
 * receiver's requestAccessToken when run.
 */
package com.valvotra.ll.wxapi;

final class LoginCastRunnable implements Runnable {
    private final WXLoginHelper.WechatLoginCast cast;
    private final String code;

    private LoginCastRunnable(WXLoginHelper.WechatLoginCast cast, String code) {
        this.cast = cast;
        this.code = code;
    }

    public static   Runnable create(WXLoginHelper.WechatLoginCast cast, String code) {
        return new LoginCastRunnable(cast, code);
    }

    @Override
    public void run() {
        cast.requestAccessToken(code);
    }
}
