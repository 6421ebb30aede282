package com.valvotra.chuge.ui.people.timeline;

import static org.junit.Assert.assertNotNull;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyListTest {
    /** 访客, 动态, 声音 and 心愿 of the mine tab, each with its title and what the user has there. */
    @Test
    public void visitorsAndTheUsersOwnDynamicsSoundsAndWishes() throws Exception {
        AppDriver app = Mine.open();
        String[][] lists = {{"visitors", "访客列表", "苏苏", "林小雨"}, {"dynamic", "我的动态", "球场上见"},
                {"sound", "我的声音", "1人听过"}, {"wish", "我的心愿", "想找个球友每周打一次羽毛球"}};
        for (String[] list : lists) {
            app.tap("id/personal_info_ll_" + list[0]).settle(500);
            for (int i = 1; i < list.length; i++) assertNotNull(list[i] + "\n" + app.screen(), app.find("text/" + list[i]));
            app.back();
        }
    }
}
