package com.valvotra.chuge.ui.square;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
        long t = System.currentTimeMillis() - 3600000;
        for (int i = 1; i <= 12; i++)
            ApiServer.store.add("dynamics", "{id:" + (800 + i) + ",userId:10002,content:'广场动态" + i + "号',createTime:" + (t + i * 1000) + "}");
        ApiServer.store.add("dates", "{id:900,userId:10003,content:'周五晚上一起吃火锅',status:'01',createTime:" + (t + 20000) + "}");
        ApiServer.store.add("sounds", "{id:901,userId:10004,duration:'12',createTime:" + (t + 30000) + "}");
        Walk.toMain(app).settle(1500);
        assertNotNull(app.screen(), app.find("text/周五晚上一起吃火锅"));
        assertNotNull(app.find("text/广场动态12号"));
        assertNull(app.find("text/广场动态1号"));
        RecyclerView list = (RecyclerView) app.need("id/square_recycleView");
        for (int i = 0; i < 3 && app.find("text/广场动态1号") == null; i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            app.settle(1500);
        }
        assertNotNull(app.screen(), app.find("text/广场动态1号"));
    }
}
