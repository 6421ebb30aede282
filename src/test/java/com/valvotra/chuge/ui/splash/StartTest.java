package com.valvotra.chuge.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;
import com.valvotra.chuge.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreenWithItsFourTabs() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch();
        assertEquals(GuidePageActivity.class, app.current().getClass());
        app.tap("id/guide_dot_5").tap("text/立即进入");
        assertEquals(SplashActivity.class, app.current().getClass());
        app.settle(2500);
        assertEquals(MainActivity.class, app.current().getClass());
        for (String tab : new String[]{"发现", "心愿", "消息", "我的", "广场", "人", "颜值"}) assertNotNull(tab, app.find("text/" + tab));
    }

    @Test
    public void withoutLocationTheSplashAsksForIt() throws Exception {
        AppDriver app = Walk.toMain(false);
        assertEquals(SplashActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.find("text/请打开定位权限") != null);
        app.tap("text/退出");
        assertTrue(app.current() == null || app.current().isFinishing());
    }
}
