/*
 * Callbacks a presenter uses to report code sending, verification, unregistered numbers.
 */
package com.valvotra.xiaoxiao.view.login.forget;

import com.valvotra.xiaoxiao.base.BaseMvpView;

/**
 * 忘记密码
 */


public interface ForgetMvpView extends BaseMvpView {

    void codeSent(int time);

    void verificationOk();

    void notRegister();
}
