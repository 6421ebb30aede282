/*
 * Opens 我的约会 from the 我的 page. For each of its seven tabs it taps the tab title and checks that
 * the tab's page in the view pager shows a date of that state, or the empty text for 已失效.
 */
package com.valvotra.chuge.ui.date.personal;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.seeOnPage;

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
        AppDriver app = on(Mine.open().tap("id/personal_info_ll_date"), "MyDateActivity");
        // Each pair is a tab title, spelled with the spacing the tab shows, and a text expected on
        // that tab's page.
        String[][] tabs = {{"全  部", "周末下午一起喝杯咖啡，聊聊天"}, {"报名中", "周末下午一起喝杯咖啡，聊聊天"}, {"待约会", "一起去唱歌，麦霸优先"},
                {"待评价", "健身房练背，找个搭子"}, {"已完成", "想吃小吃街，请我吃就行"}, {"申诉中", "下班后喝杯咖啡"}, {"已失效", "这里还什么都没有"}};
        for (String[] tab : tabs) seeOnPage(app.tap("text/" + tab[0]), "my_date_viewpager", tab[1]);
    }
}
