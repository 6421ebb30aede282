package com.valvotra.chuge.ui.people.timeline;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;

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
        String[][] lists = {{"visitors", "访客列表", "苏苏", "林小雨"}, {"dynamic", "我的动态", "周末一起打球吧，缺两个人"},
                {"sound", "我的声音", "1人听过"}, {"wish", "我的心愿", "想找个球友每周打一次羽毛球"}};
        for (String[] list : lists) {
            see(on(app.tap("id/personal_info_ll_" + list[0]), "MyListActivity"), java.util.Arrays.copyOfRange(list, 1, list.length));
            on(app.back(), "MainActivity");
        }
    }
}
