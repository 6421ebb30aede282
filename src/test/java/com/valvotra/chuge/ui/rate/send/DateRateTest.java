/*
 * Logs in through Dates.loggedIn, opens the date 健身房练背 and rates it. Submitting with no content
 * only raises a toast. A 中评 with text leads to RateResultActivity, shows the running credit and is
 * stored on date 20005.
 */
package com.valvotra.chuge.ui.rate.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotra.backend.DateRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.date.Dates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRateTest {
    @Test
    public void bothSignedInTheDateIsRatedFromItsProcess() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.open(app, "健身房练背").tap("text/立即评价").settle(1000);
        app.tap("text/提交评价");
        assertEquals("请输入评价内容后再操作", app.latestToast());
        app.tap("text/中评").type("id/date_rate_et_content", "很专业，练得很累").tap("text/提交评价").settle(1000);
        assertEquals(app.screen(), "RateResultActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/当前累计信用5"));
        // The 中评 choice is stored as type "01" on the appointee's evaluation.
        assertEquals("01", DateRoutes.date("20005").appointUserEva.type);
    }
}
