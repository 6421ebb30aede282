package com.valvotra.chuge.ui.people.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
    @Test
    public void aFaceCardIsScoredAndTheDayBoardOpensAnEntry() throws Exception {
        AppDriver app = Walk.toMain(true);
        Walk.login(app, "13800000000");
        app.tap("id/bottom_bar1").tap("text/颜值").settle(1500);
        assertNotNull(app.screen(), app.find("text/林小雨"));
        app.tap("id/card_user_btn_see_detail");
        assertEquals(app.latestToast(), true, app.latestToast() != null && app.latestToast().startsWith("您必须打分后才可以查看"));
        app.tap("text/给TA打分").tap("text/6分").settle(1000);
        assertNotNull(app.screen(), app.find("text/7.3"));
        app.tap("text/日榜").settle(1500);
        assertNotNull(app.screen(), app.find("text/来自杭州的"));
        app.tap("text/来自杭州的").settle(1500);
        assertEquals("FaceDetailActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.screen(), app.find("text/第1名"));
        app.type("id/face_detail_et_comment", "好看").tap("id/face_detail_tv_send").settle(1000);
        assertNotNull(app.screen(), app.find("text/好看"));
    }
}
