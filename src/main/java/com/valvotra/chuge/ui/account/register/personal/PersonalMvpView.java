/*
 * Callbacks through which the presenter reports a registration's outcome.
 */
package com.valvotra.chuge.ui.account.register.personal;

import com.valvotra.chuge.ui.BaseMvpView;

public interface PersonalMvpView extends BaseMvpView{

    void registerSuccess(String useId);

    void registerFail();

}
