/*
 * Lists the presenter's callbacks to the verification screen: code sent with a countdown length,
 * verification passed, or number already registered.
 */
package com.valvotra.xiaoxiao.view.register.verifivation;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface VerificationMvpView extends BaseMvpView {
    void verificationOk();

    void codeSent(int seconds);

    void isRegistered();
}
