/*
 * Declares the two outcomes LoginPresenter reports back to the login screen.
 */
package com.valvotra.chuge.ui.account.login.home;

import com.valvotra.chuge.ui.BaseMvpView;

public interface LoginHomeMvpView extends BaseMvpView {

    //登录成功
    void loginSuccess();

    // qq 和 微信第一次登陆，需要绑定账号（即填写用户的个人信息，而后会进行注册操作）
    void qqWechatBind();
}
