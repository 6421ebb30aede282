/*
 * Presenter callback telling the login screen that login succeeded.
 */
package com.valvotra.xiaoxiao.view.login.home;

import com.valvotra.xiaoxiao.base.BaseMvpView;

/**
 * 登录
 */


public interface LoginHomeMvpView extends BaseMvpView {

    void loginSuccess();

}
