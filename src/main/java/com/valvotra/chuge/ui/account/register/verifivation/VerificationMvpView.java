/*
 * Callbacks from VerificationPresenter: countdown start, code verified, number already registered
 * and bind success.
 */
package com.valvotra.chuge.ui.account.register.verifivation;

import com.valvotra.chuge.ui.BaseMvpView;

public interface VerificationMvpView extends BaseMvpView{
    void codeSent(int countDownSecond);

    /**
     * 验证OK
     */
    void verificationOk();

    void isRegistered();

    /**
     * 绑定成功
     */
    void isBindSuccess();
}
