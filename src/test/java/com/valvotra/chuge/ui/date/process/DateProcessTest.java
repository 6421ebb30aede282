/*
 * Tests signing in at a date from the process dialog. One test picks a place on the map and
 * expects date 20003 to store it as the payee's sign-in address with status 03. The other, where
 * the other side has already signed in, uses the current location and expects status 04 and the
 * review button.
 */
package com.valvotra.chuge.ui.date.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotra.backend.DateRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.date.Dates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateProcessTest {
    @Test
    public void theChosenPayeeSignsInAtAPlacePickedOnTheMap() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.open(app, "请你吃本帮菜");
        assertEquals(app.screen(), "DateProcessDialogActivity", app.current().getClass().getSimpleName());
        app.tap("text/我已到达，我要签到").tap("text/在地图上选择").settle(1500);
        assertEquals(app.screen(), "LocationActivity", app.current().getClass().getSimpleName());
        app.tap("text/人民公园").tap("text/确认").settle(1500);
        // The place tapped on the map is what the backend stores as the payee's sign-in address,
        // and it also shows on the dialog afterwards.
        assertEquals("人民公园", DateRoutes.date("20003").payeeSign.address);
        assertEquals("03", DateRoutes.date("20003").status);
        assertNotNull(app.screen(), app.find("text/人民公园"));
    }

    @Test
    public void thePayerSignsInWhereHeIsAfterThePayee() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.open(app, "一起去唱歌");
        assertNotNull(app.screen(), app.find("text/对方已签到"));
        app.tap("text/我已到达，我要签到").tap("text/使用当前位置").settle(1500);
        assertEquals("04", DateRoutes.date("20004").status);
        assertNotNull(app.screen(), app.find("text/立即评价"));
    }
}
