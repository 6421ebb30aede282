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
        ApiServer.store.add("dates", "{id:700,userId:10001,content:'周末看电影',status:'02',createTime:" + System.currentTimeMillis() + "}");
        Walk.toMain(app);
        Walk.login(app, "13800000000");
        app.launch().settle(4000);
        app.tap("id/home_meeting_bell_gif");
        assertEquals(app.screen(), "MyDateActivity", app.current().getClass().getSimpleName());
    }
}
