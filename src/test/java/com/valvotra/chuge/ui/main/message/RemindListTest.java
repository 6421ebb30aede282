/*
 * Opens the seed user's two remind conversations from the 消息 tab and checks that each shows its
 * seeded notice. It also checks that 动态提醒's notices are still there on a second visit, and gone
 * once cleared.
 */
package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class RemindListTest {
    /** A remind conversation opens its notices, which stay on the next visit until 清空 clears them. */
    @Test
    public void remindConversationsOpenTheirLists() throws Exception {
        AppDriver app = Chats.loggedIn("13800000000").tap("id/bottom_bar3").tap("text/约会提醒").settle(1000);
        assertNotNull(app.screen(), app.find("text/报名了你的约会"));
        app.tap("id/back").tap("text/动态提醒").settle(1000);
        assertNotNull(app.screen(), app.find("text/拍得真好看"));
        app.tap("id/back").tap("text/动态提醒").settle(1000);
        assertNotNull(app.screen(), app.find("text/拍得真好看"));
        // 清空 asks for confirmation, and the notice should be gone only after 确认.
        app.tap("text/清空").tap("text/确认").settle(1000);
        assertNull(app.screen(), app.find("text/拍得真好看"));
    }
}
