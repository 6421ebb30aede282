package com.valvotra.chuge.ui.people.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.User;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /** A visitor's profile (a fan): follow, remark (empty refused), remove the fan, blacklist. */
    @Test
    public void followRemarkRemoveFanAndBlacklistAnotherUser() throws Exception {
        AppDriver app = Mine.open().tap("text/访客").settle(500).tap("text/林小雨").settle(1000);
        assertEquals("PersonalActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/粉丝"));
        User me = ApiServer.store.user(10001), her = ApiServer.store.user(10002);

        app.tap("text/关注").tap("text/确认").settle(1000);
        assertTrue(me.follows.contains(10002));
        assertNotNull(app.screen(), app.find("text/好友"));
        assertNotNull(app.find("text/已关注"));

        app.tap("text/更多").tap("text/设置备注").tap("text/确定");
        assertEquals("备注不能为空", app.latestToast());
        app.tap("text/更多").tap("text/设置备注").type("class/EditText", "小雨").tap("text/确定").settle(1000);
        assertEquals("修改备注成功", app.latestToast());
        assertNotNull(app.screen(), app.find("text/备注：小雨"));

        app.tap("text/更多").tap("text/移除粉丝").tap("text/确定").settle(1000);
        assertFalse(her.follows.contains(10001));
        assertNotNull(app.screen(), app.find("text/关注"));

        app.tap("text/更多").tap("text/加入黑名单").tap("text/确定").settle(1000);
        assertTrue(me.blacks.contains(10002));
    }
}
