/*
 * Lets the presenter report a successful registration with its new user id.
 */
package com.valvotra.xiaoxiao.view.register.personal;

import com.valvotra.xiaoxiao.base.BaseMvpView;

public interface PersonalMvpView extends BaseMvpView {

    void registerSuccess(String userId);
}
