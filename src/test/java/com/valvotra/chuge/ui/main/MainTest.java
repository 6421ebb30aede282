/*
 * Tests the main screen and push handling under Robolectric: an update prompt from the backend's
 * init info, the publish menu's need for location, and push broadcasts. The pushes open the face
 * board entry, open the people page, or force a new login. Each push is simulated by broadcasting
 * the intent the app listens for, with an extraMap JSON that names its type. post calls the test
 * backend over HTTP to learn a real face board id.
 */
package com.valvotra.chuge.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;
import com.valvotra.chuge.ui.account.login.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void aNewerVersionInTheInitInfoShowsTheUpdatePrompt() throws Exception {
        AppDriver app = Walk.fresh(true);
        // The init info is changed after the fresh start and before the walk to the main screen,
        // so the app meets the newer androidVersion on its way in.
        ApiServer.store.data.getAsJsonObject("initInfo").addProperty("androidVersion", "2000048");
        Walk.toMain(app).settle(1000);
        assertTrue(app.screen(), app.find("text/发现新的版本，是否去更新？") != null);
    }

    @Test
    public void thePublishMenuNeedsLocation() throws Exception {
        AppDriver app = Walk.toMain(true);
        app.tap("id/bottom_bar_center_push");
        assertTrue(app.find("id/main_push_area") != null);
        // Closes the menu and lets the app settle before location permission is taken away.
        app.tap("id/main_iv_push_cancel").settle(600);
        // With location denied, tapping the push button must give a toast instead of opening the
        // menu.
        app.grantLocation(false);
        app.tap("id/bottom_bar_center_push");
        assertEquals("请开启定位！", app.latestToast());
    }

    @Test
    public void anOpenedPushOpensTheFaceBoardEntry() throws Exception {
        AppDriver app = Walk.toMain(true);
        // Reads the first billboard entry's detailId from the backend, so the push names an entry
        // that exists; its detail screen must then show 苏苏.
        String id = ApiServer.gson.toJsonTree(post("media/user/face/faceBillboard/v1", "{\"type\":\"DAY\",\"billboardType\":\"A\"}"))
                .getAsJsonObject().getAsJsonArray("faceBillboardInfos").get(0).getAsJsonObject().get("detailId").getAsString();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("title", "颜值榜").putExtra("summary", "你上榜了").putExtra("extraMap", "{\"type\":\"face\",\"id\":\"" + id + "\"}"));
        app.settle(1500);
        assertEquals("FaceDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.find("text/苏苏") != null);
    }

    @Test
    public void anOpenedRedPacketPushShowsThePeoplePageWhetherTheAppRunsOrWasClosed() throws Exception {
        AppDriver app = Walk.toMain(true);
        // A redPacket push must turn the near view pager to page 1.
        opened("{\"type\":\"redPacket\"}");
        app.settle(1500);
        assertEquals(app.screen(), 1, ((ViewPager) app.need("id/near_viewpager")).getCurrentItem());
        // A push that finds the app closed starts it through the splash with the push bundle.
        app.close();
        opened("{\"type\":\"redPacket\"}");
        // 4000 ms gives the splash time to pass on to the main screen.
        app.settle(4000);
        assertEquals(app.screen(), "MainActivity", app.current().getClass().getSimpleName());
        assertEquals(app.screen(), 1, ((ViewPager) app.need("id/near_viewpager")).getCurrentItem());
    }

    @Test
    public void aReLoginPushLogsOutAndOpensTheLoginScreen() throws Exception {
        AppDriver app = Walk.toMain(true);
        app.tap("id/bottom_bar4");
        Walk.login(app, "13800000000");
        assertTrue(LoginHelper.isLogin());
        // reLogin arrives as a received message rather than an opened notification. It must clear
        // the login and show LoginActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE")
                .putExtra("title", "账号").putExtra("summary", "请重新登录").putExtra("extraMap", "{\"type\":\"reLogin\"}"));
        app.settle(1500);
        assertEquals(app.screen(), "LoginActivity", app.current().getClass().getSimpleName());
        assertFalse(LoginHelper.isLogin());
    }

    /**
     * Broadcasts the opened-notification intent with a red packet title and summary and the given
     * extraMap.
     */
    private static void opened(String extraMap) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("title", "红包").putExtra("summary", "甜酱送你红包").putExtra("extraMap", extraMap));
    }

    /**
     * POSTs the body to ApiServer.base() plus path and returns the reply parsed as JSON, read as
     * UTF-8. No Content-Type is set, and an error status makes getInputStream throw, which fails
     * the calling test.
     */
    static Object post(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ApiServer.base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return com.google.gson.JsonParser.parseReader(in);
        }
    }
}
