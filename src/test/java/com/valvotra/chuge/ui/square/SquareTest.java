/*
 * Checks the square's mixed list. A date, a sound and nine dynamics are added to a fresh store
 * before the main screen loads. Each kind appears, and the oldest added dynamic shows only after
 * scrolling to the end loads more. listed scans row by row, scrolling to each one, until the text
 * is found.
 */
package com.valvotra.chuge.ui.square;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    @Test
    public void theSquareListsDatesDynamicsAndSoundsAndLoadsMoreAtTheEnd() throws Exception {
        AppDriver app = Walk.fresh(true);
        // All added items are dated an hour back, with second offsets that set their order:
        // dynamics at t+1 to t+9 s, the date at t+20 s, the sound at t+30 s.
        long t = System.currentTimeMillis() - 3600000;
        for (int i = 1; i <= 9; i++)
            ApiServer.store.add("dynamics", "{id:" + (800 + i) + ",userId:10002,content:'广场动态" + i + "号',createTime:" + (t + i * 1000) + "}");
        ApiServer.store.add("dates", "{id:900,userId:10003,content:'周五晚上一起吃火锅',expectGender:'F',paymentSide:'0',dateAmt:100,guaranteeAmt:100,"
                + "registerEndTime:" + (t + 86400000) + ",createTime:" + (t + 20000) + "}");
        ApiServer.store.add("sounds", "{id:901,userId:10004,duration:'12',audioURL:'" + ApiServer.base() + "files/seed/s.aac',createTime:" + (t + 30000) + "}");
        Walk.toMain(app).settle(1500);
        RecyclerView list = (RecyclerView) app.need("id/square_recycleView");
        assertTrue(listed(app, list, "周五晚上一起吃火锅"));
        assertTrue(listed(app, list, "12s"));
        assertTrue(listed(app, list, "广场动态2号"));
        // 广场动态1号 is the oldest added item, and it must fall outside the first load.
        assertFalse(listed(app, list, "广场动态1号"));
        list.scrollToPosition(0);
        app.settle(100);
        // Smooth-scrolling to the last row is what loads the next page. The 2 s settle lets that
        // load finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(2000);
        assertTrue(listed(app, list, "广场动态1号"));
        assertTrue(listed(app, list, "想看新上映的电影"));
    }

    /** Whether a row showing the text is in the list (scrolling through it). */
    private static boolean listed(AppDriver app, RecyclerView list, String text) {
        // Each row is scrolled to and settled before find runs. The item count is read again on
        // each pass, so rows loaded meanwhile are also visited.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle(30);
            if (app.find("text/" + text) != null) return true;
        }
        return false;
    }
}
