package com.valvotra.chuge.ui.main.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
public class SettingsTest {
    @Test
    public void changesPasswordThenLogsInAgain() throws Exception {
        AppDriver app = AccountSteps.toSettings("13800000002", "123456");
        app.tap("text/修改密码");
        app.type("id/verification_et_phone", "13800000002").tap("text/获取验证码").type("id/verification_et_code", AccountSteps.CODE).tap("text/下一步");
        app.type("id/login_reset_et_password", "abcdef").type("id/login_reset_et_password_confirm", "abcdef").tap("id/login_reset_btn_next");
        app.tap("id/prompt_main_btn");
        assertTrue(app.screen(), app.current() instanceof LoginActivity);
        assertFalse(LoginHelper.isLogin());
        AccountSteps.login(app, "13800000002", "abcdef");
        assertTrue(app.screen(), app.current() instanceof MainActivity);
        assertTrue(LoginHelper.isLogin());
    }

    @Test
    public void logsOutThenQuits() throws Exception {
        AppDriver app = AccountSteps.toSettings("13800000000", "123456");
        app.tap("text/退出登录").tap("text/确定").settle(500);
        assertTrue(app.screen(), app.current() instanceof MainActivity);
        assertEquals("已退出登录", app.latestToast());
        assertFalse(LoginHelper.isLogin());
        app.tap("id/bottom_bar4");
        assertTrue(app.current() instanceof LoginActivity);
        AccountSteps.login(app, "13800000000", "123456");
        app.tap("id/bottom_bar4").tap("id/mine_setting").tap("text/退出");
        assertNull(app.screen(), app.current());
    }
}
