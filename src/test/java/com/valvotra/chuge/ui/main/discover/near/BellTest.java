/*
 * Seeds a date by user 10001 in status 02 whose sign-up closes a day later, then logs in and
 * relaunches the app. It expects the home bell to appear and to open 我的约会.
 */
package com.valvotra.chuge.ui.main.discover.near;

import static org.junit.Assert.assertEquals;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BellTest {
    @Test
    public void theBellOfAPendingDateOpensMyDates() throws Exception {
        AppDriver app = Walk.fresh(true);
        // 86400000 ms is one day, so registerEndTime lies a day after the seed time.
        ApiServer.store.add("dates", "{id:700,userId:10001,content:'周末看电影',status:'02',expectGender:'F',paymentSide:'0',dateAmt:100,guaranteeAmt:100,latitude:31.2314,longitude:121.4747,registerEndTime:" + (System.currentTimeMillis() + 86400000) + ",createTime:" + System.currentTimeMillis() + "}");
        Walk.toMain(app);
        Walk.login(app.tap("id/bottom_bar4"), "13800000000");
        // Relaunches after login, then waits up to 8000 ms for the bell.
        app.launch().waitFor("id/home_meeting_bell_gif", 8000);
        app.tap("id/home_meeting_bell_gif");
        assertEquals(app.screen(), "MyDateActivity", app.current().getClass().getSimpleName());
    }
}
