package com.valvotra.chuge.ui.account;

import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.login.LoginActivity;

/** Steps the account tests share: from the app's start to the login screen, and logging in there. */
public class AccountSteps {
    public static final String CODE = "123456";

    /** Launch, through the guide to the main screen, the login-gated 我的 tab: the login screen shows. */
    public static AppDriver toLogin() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        System.setProperty("chuge.sms.code", CODE);
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch().tap("id/guide_dot_5").tap("text/立即进入").waitFor("id/bottom_bar4", 10000).tap("id/bottom_bar4");
        assertTrue(app.screen(), app.current() instanceof LoginActivity);
        return app;
    }

    public static void login(AppDriver app, String id, String password) {
        app.type("id/login_home_et_userName", id).type("id/login_home_et_password", password).tap("id/login_home_btn_login");
        app.settle(500);
    }

    /** Logged in, on the 我的 tab, then its settings. */
    public static AppDriver toSettings(String id, String password) throws Exception {
        AppDriver app = toLogin();
        login(app, id, password);
        app.tap("id/bottom_bar4").tap("id/mine_setting");
        return app;
    }
}
