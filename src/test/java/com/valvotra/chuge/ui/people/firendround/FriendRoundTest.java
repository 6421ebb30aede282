package com.valvotra.chuge.ui.people.firendround;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendRoundTest {
    /** 好友动态 and 好友约会 show what friends (who follow each other) published, and nothing of others. */
    @Test
    public void theFriendCircleShowsFriendsDynamicsAndDates() throws Exception {
        AppDriver app = Mine.open();
        ApiServer.store.user(10001).follows.add(10002);
        app.tap("text/好友圈").settle(1000);
        for (String text : new String[]{"好友动态", "好友约会", "新开的面馆味道不错", "今天的外滩好美，有人一起散步吗"})
            assertNotNull(text + "\n" + app.screen(), app.find("text/" + text));
        assertNull(app.find("text/有点想家了"));
        app.tap("text/好友约会").settle(1000);
        assertNotNull(app.screen(), app.find("text/想看新上映的电影，有人一起吗"));
    }
}
