package com.valvotra.chuge.ui.account.login.loginphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.AccountSteps;
import com.valvotra.chuge.ui.main.mine.settings.ResetPasswordActivity;
import com.valvotra.chuge.ui.main.mine.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    @Test
    public void bindsPhoneFromChangePasswordGate() throws Exception {
        AppDriver app = AccountSteps.toSettings("10007", "123456");
        app.tap("text/修改密码");
        assertTrue(app.screen(), app.current() instanceof LoginPhoneActivity);
        app.type("id/login_phone_et_phone", "13900000007").tap("text/获取验证码").type("id/login_phone_et_code", AccountSteps.CODE);
        app.type("id/login_phone_et_password", "abcdef").type("id/login_phone_et_password_confirm", "abcdeg").tap("text/绑定");
        assertEquals("两次输入的密码不一致", app.latestToast());
        app.type("id/login_phone_et_password_confirm", "abcdef").tap("text/绑定");
        assertTrue(app.screen(), app.current() instanceof SettingsActivity);
        assertEquals("13900000007", ApiServer.store.user(10007).phoneNumber);
        app.tap("text/修改密码");
        assertTrue(app.screen(), app.current() instanceof ResetPasswordActivity);
    }
}
