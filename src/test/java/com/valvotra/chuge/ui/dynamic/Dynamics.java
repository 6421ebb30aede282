package com.valvotra.chuge.ui.dynamic;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

/** Shared steps of the dynamic, sound and report tests. */
public class Dynamics {
    /** From the start, logged in from 我的 as 阿橙 (its first-time prompt closed), on 发现 → 广场. */
    public static AppDriver square() throws Exception {
        AppDriver app = Walk.toMain(true);
        app.tap("id/bottom_bar4").waitFor("id/login_home_et_userName", 5000);
        Walk.login(app, "13800000000");
        app.waitFor("id/bottom_bar4", 8000).tap("id/bottom_bar4");
        if (!app.waitForText("ID：10001", 8000)) throw new AssertionError(app.screen());
        return app.back().tap("id/bottom_bar1").tap("text/广场").waitFor("id/square_recycleView", 8000);
    }

    /** Lets the app run until the condition holds (at most ms milliseconds); tells whether it does. */
    public static boolean until(AppDriver app, java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) app.settle(100);
        return condition.getAsBoolean();
    }
}
