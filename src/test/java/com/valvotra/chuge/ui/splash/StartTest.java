/*
 * Startup tests. On a fresh server with location granted, the guide leads through the splash to
 * the main screen with all seven tab labels. With location refused, the splash asks for it, and 退出
 * closes the app.
 */
package com.valvotra.chuge.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreenWithItsFourTabs() throws Exception {
        // start followed by reset gives a server holding only seed data, whatever earlier tests
        // left behind.
        ApiServer.start();
        ApiServer.reset();
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch();
        assertEquals("GuidePageActivity", app.current().getClass().getSimpleName());
        // The last guide dot is tapped first so that its 立即进入 button can be reached.
        app.tap("id/guide_dot_5").tap("text/立即进入");
        assertEquals("SplashActivity", app.current().getClass().getSimpleName());
        // The splash hands over to MainActivity within the 2.5 s of settling.
        app.settle(2500);
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        for (String tab : new String[]{"发现", "心愿", "消息", "我的", "广场", "人", "颜值"}) assertNotNull(tab, app.find("text/" + tab));
    }

    @Test
    public void withoutLocationTheSplashAsksForIt() throws Exception {
        AppDriver app = Walk.toMain(false);
        assertEquals("SplashActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.find("text/请打开定位权限") != null);
        app.tap("text/退出");
        // Exiting counts as done when no activity is left or the current one is finishing.
        assertTrue(app.current() == null || app.current().isFinishing());
    }
}
