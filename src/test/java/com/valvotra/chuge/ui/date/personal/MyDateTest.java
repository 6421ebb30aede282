package com.valvotra.chuge.ui.date.personal;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDateTest {
    /** Each of the seven tabs of 我的约会 lists the user's dates in that state. */
    @Test
    public void theSevenTabsListTheUsersDatesByState() throws Exception {
        AppDriver app = Mine.open().tap("id/personal_info_ll_date").settle(1000);
        String[][] tabs = {{"全  部", "周末下午一起喝杯咖啡，聊聊天"}, {"报名中", "周末下午一起喝杯咖啡，聊聊天"}, {"待约会", "请你吃本帮菜，边吃边聊"},
                {"待评价", "健身房练背，找个搭子"}, {"已完成", "想吃小吃街，请我吃就行"}, {"申诉中", "下班后喝杯咖啡"}, {"已失效", null}};
        for (String[] tab : tabs) {
            app.tap("text/" + tab[0]).settle(500);
            ViewPager pager = (ViewPager) app.need("id/my_date_viewpager");
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            String text = "text/" + (tab[1] == null ? "这里还什么都没有" : tab[1]);
            for (int wait = 0; wait < 30 && app.findIn(page, text) == null; wait++) app.settle(100);
            assertNotNull(tab[0] + "\n" + app.screen(), app.findIn(page, text));
        }
    }
}
