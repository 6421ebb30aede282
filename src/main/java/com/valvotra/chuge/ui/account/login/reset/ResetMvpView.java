/*
 * Callback through which ResetPresenter reports a successful password reset.
 */
package com.valvotra.chuge.ui.account.login.reset;

import com.valvotra.chuge.ui.BaseMvpView;

public interface ResetMvpView extends BaseMvpView {

    void resetSuccess();
}
