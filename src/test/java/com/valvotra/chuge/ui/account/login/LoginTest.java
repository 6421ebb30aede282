/*
 * Covers logging in on the screen reached by AccountSteps.toLogin. The right phone and password
 * open the main screen. Shared preferences then hold user id 10001, the IM credentials and the
 * avatar URL, and the 我的 tab shows the nickname. Empty fields, a wrong password and WeChat login
 * without WeChat installed are each refused by a toast, and the user stays logged out.
 */
package com.valvotra.chuge.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.AccountSteps;
import com.valvotra.chuge.ui.main.MainActivity;
import com.valvotra.chuge.util.user.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        AppDriver app = AccountSteps.toLogin();
        AccountSteps.login(app, "13800000000", "123456");
        assertTrue(app.screen(), app.current() instanceof MainActivity);
        assertTrue(LoginHelper.isLogin());
        assertEquals("10001", SharedPreferenceUtil.getUserId());
        assertEquals("10001", SharedPreferenceUtil.getImCredentials()[0]);
        assertTrue(SharedPreferenceUtil.getHeaderUrl().endsWith("files/seed/m.png"));
        app.tap("id/bottom_bar4");
        assertTrue(app.screen(), app.waitForText("阿橙", 5000));
    }

    @Test
    public void rejectsEmptyFieldsWrongPasswordAndMissingWechat() throws Exception {
        AppDriver app = AccountSteps.toLogin();
        app.tap("id/login_home_btn_login");
        assertEquals("手机号不能为空", app.latestToast());
        // The phone is filled in so that the next tap gets past the phone check and reaches the
        // password check.
        app.type("id/login_home_et_userName", "13800000000").tap("id/login_home_btn_login");
        assertEquals("密码不能为空", app.latestToast());
        // login clears earlier toasts and waits for a new one, so this assertion reads the
        // password error rather than the empty-field toast.
        AccountSteps.login(app, "13800000000", "654321");
        assertEquals("密码错误", app.latestToast());
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(LoginHelper.isLogin());
        app.tap("text/微信登录");
        assertEquals("没有安装微信", app.latestToast());
    }
}
