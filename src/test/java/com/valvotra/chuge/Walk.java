package com.valvotra.chuge;

import com.alibaba.mobileim.YWAPI;
import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ImManager;

/** Ways through the app's start that many tests share (the steps a user takes). */
public class Walk {
    /** A fresh install with the stand-in reset and location as given. */
    public static AppDriver fresh(boolean location) throws Exception {
        ApiServer.start();
        ApiServer.reset();
        // A new process: the IM cloud stand-in and the app's IM session start empty.
        YWAPI.reset();
        IMUtil.Instant.setiMKit(null);
        IMUtil.Instant.setImStatus(IMUtil.IM_STATUS_OFFLINE);
        ImManager.unreadCount = 0;
        AppDriver app = new AppDriver();
        app.grantLocation(location);
        return app;
    }

    /** Launched, through the guide, to the main screen. */
    public static AppDriver toMain(AppDriver app) {
        app.launch().tap("id/guide_dot_5").tap("text/立即进入").waitForText("广场", 8000);
        return app;
    }

    public static AppDriver toMain(boolean location) throws Exception {
        return toMain(fresh(location));
    }

    /** On the login screen: logs in with a seed account. */
    public static void login(AppDriver app, String phone) {
        app.type("id/login_home_et_userName", phone).type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login").settle(1500);
    }
}
