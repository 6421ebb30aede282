package com.valvotra.chuge.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Test
    public void theMineTabShowsTheUsersOwnDataFromTheServer() throws Exception {
        AppDriver app = Mine.open();
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        for (String text : new String[]{"阿橙", "ID：10001", "浙江 杭州", "颜值：7.5分", "周末一起打球吧", "自己", "资料完成度66%"})
            assertNotNull(text + "\n" + app.screen(), app.find("text/" + text));
        assertEquals("2", ((TextView) app.need("id/icon_total_num@0")).getText().toString());
    }
}
