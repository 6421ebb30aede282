/*
 * Callbacks the phone-binding presenter uses to update its screen.
 */
package com.valvotra.chuge.ui.account.login.loginphone;

import com.valvotra.chuge.ui.BaseMvpView;

public interface LoginPhoneMvpView extends BaseMvpView {

    void codeSent(int codeIntervalSecond);

    void resetSuccess();
}
