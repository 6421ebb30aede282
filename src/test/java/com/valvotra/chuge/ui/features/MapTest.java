/*
 * Opens a square date's hoped-for place on the map screen and taps 导航. With no map app installed
 * in the test environment, the app answers with a toast instead of navigating.
 */
package com.valvotra.chuge.ui.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.date.Dates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Test
    public void theHopedPlaceOfADateShowsOnTheMapAndNavigationNeedsAMapApp() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.open(app, "周末下午一起喝杯咖啡").tap("id/date_info_item_address_hope").settle(500);
        assertEquals(app.screen(), "MapActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/人民公园"));
        app.tap("text/导航");
        assertEquals("未找到您安装的相关地图", app.latestToast());
    }
}
