/*
 * Callbacks that ForgetPresenter uses to report code sending and verification results to
 * ForgetFragment.
 */
package com.valvotra.chuge.ui.account.login.forget;

import com.valvotra.chuge.ui.BaseMvpView;

public interface ForgetMvpView extends BaseMvpView {
    //验证码已发送
    public void codeSent(int integer);

    public void verificationOk();

    void notRegister();
}
