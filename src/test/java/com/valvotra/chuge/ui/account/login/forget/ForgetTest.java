/*
 * Resets a forgotten password on the forget page. The phone and the fixed code from
 * AccountSteps.CODE pass verification. A 3-character password is refused as shorter than 6, and
 * 654321 is accepted. The old password 123456 then fails with a wrong-password toast, and the new
 * one logs in. A second test requests a code, leaves the page, and checks that the code typed on
 * the reopened page still leads to the reset page.
 */
package com.valvotra.chuge.ui.account.login.forget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.AccountSteps;
import com.valvotra.chuge.ui.account.login.LoginActivity;
import com.valvotra.chuge.ui.account.login.LoginHelper;
import com.valvotra.chuge.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetTest {
    @Test
    public void resetsForgottenPasswordThenLogsInWithIt() throws Exception {
        AppDriver app = AccountSteps.toLogin();
        app.tap("text/忘记密码");
        app.type("id/verification_et_phone", "13800000001").tap("text/获取验证码").type("id/verification_et_code", AccountSteps.CODE).tap("text/下一步");
        // "abc" has three characters, below the six-character minimum, so the reset page stays
        // open.
        app.type("id/login_reset_et_password", "abc").type("id/login_reset_et_password_confirm", "abc").tap("id/login_reset_btn_next");
        assertEquals("密码不能少于6位", app.latestToast());
        app.type("id/login_reset_et_password", "654321").type("id/login_reset_et_password_confirm", "654321").tap("id/login_reset_btn_next");
        app.need("text/密码重置成功，请重新登录");
        // The success prompt's button returns to the login screen, where the next two logins are
        // typed.
        app.tap("id/prompt_main_btn");
        // The old password must fail now that the reset has been stored.
        AccountSteps.login(app, "13800000001", "123456");
        assertEquals("密码错误", app.latestToast());
        assertTrue(app.current() instanceof LoginActivity);
        AccountSteps.login(app, "13800000001", "654321");
        assertTrue(app.screen(), app.current() instanceof MainActivity);
        assertTrue(LoginHelper.isLogin());
    }

    /** A code requested before leaving the forget page, typed after opening it again, still leads to the reset page. */
    @Test
    public void aCodeTypedAfterReopeningTheForgetPageStillVerifies() throws Exception {
        AppDriver app = AccountSteps.toLogin();
        // back() leaves the page right after the code request, so the reopened page never requests
        // a code of its own.
        app.tap("text/忘记密码").type("id/verification_et_phone", "13800000001").tap("text/获取验证码").back();
        app.tap("text/忘记密码").type("id/verification_et_phone", "13800000001").type("id/verification_et_code", AccountSteps.CODE).tap("text/下一步");
        app.need("id/login_reset_et_password");
    }
}
