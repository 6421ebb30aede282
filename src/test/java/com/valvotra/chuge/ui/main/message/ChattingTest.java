package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ChattingTest {
    /** A profile's 聊天 opens the chat, titled with the partner's nick, with the rule notice below the invitation banner; text, a place and a truth question go out and lead the 消息 list; 查看资料 opens the partner's profile. */
    @Test
    public void chatFromProfile() throws Exception {
        AppDriver app = Chats.chatFromProfile(Chats.loggedIn("13800000000"));
        View banner = app.need("id/activity_chatting_rl_invite"), notice = app.settle(300).need("text/严禁黄色及骚扰，被举报将被永久封禁");
        int[] noticeAt = new int[2], bannerAt = new int[2];
        notice.getLocationOnScreen(noticeAt);
        banner.getLocationOnScreen(bannerAt);
        assertTrue("the notice shows below the invitation banner", noticeAt[1] >= bannerAt[1] + banner.getHeight());
        assertEquals("林小雨", ((TextView) app.need("id/chatting_title")).getText().toString());
        app.type("class/EditText", "你好，周末有空吗").tap("text/发送");
        app.tap("text/位置").settle(1500).tap("text/人民公园").tap("text/确认").settle(500);
        app.tap("text/真心话").settle(1500);
        assertNotNull(app.screen(), app.find("text/真心话：选一个答案吧"));
        List<String> sent = Chats.contents("10002", "10001");
        assertEquals(sent.toString(), 4, sent.size());
        assertEquals("你好，周末有空吗", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).contains("人民公园"));
        assertTrue(sent.get(3), sent.get(3).contains("\"Secret\"") && sent.get(3).contains(sent.get(2)));
        app.tap("id/chatting_more").tap("text/查看资料").settle(1500);
        assertNotNull(app.screen(), app.find("text/ID：10002"));
        app.back().tap("id/chatting_back").back().tap("id/bottom_bar3").settle(500);
        assertNotNull(app.screen(), app.find("text/收到一个真心话"));
    }

    /** Truth question rules: not again within the hour unless answered; not while the other side's question waits; its answer goes back as text. */
    @Test
    public void truthQuestionRules() throws Exception {
        AppDriver app = Chats.chatFromProfile(Chats.loggedIn("13800000000"));
        app.tap("text/真心话").settle(1500).tap("text/真心话");
        assertNotNull(app.screen(), app.find("text/若对方无任何内容回复，您在一小时内不可以再次给对方发送真心话"));
        app.tap("text/我知道了");
        assertEquals(2, Chats.contents("10002", "10001").size());
        Chats.send("10002", "10001", "好呀");
        app.settle(300).tap("text/真心话").settle(1500);
        assertEquals(5, Chats.contents("10002", "10001").size());
        Chats.sendCustom("10002", "10001", "{\"customizeMessageType\":\"Secret\",\"question\":\"你喜欢猫吗？\",\"answers\":[\"喜欢\",\"不喜欢\"]}");
        app.settle(300).tap("text/真心话");
        assertNotNull(app.screen(), app.find("text/对方发了一个真心话，您考虑一下怎么回复吧。"));
        app.tap("text/我知道了").tap("text/不喜欢");
        List<String> sent = Chats.contents("10002", "10001");
        assertEquals("不喜欢", sent.get(sent.size() - 1));
    }

    /** One's own unanswered truth question blocks a new one only for the hour, not as the other side's does. */
    @Test
    public void ownTruthQuestionBlocksOnlyForTheHour() throws Exception {
        AppDriver app = Chats.chatFromProfile(Chats.loggedIn("13800000000"));
        app.tap("text/真心话").settle(1500);
        // the hour since that question has gone by
        RuntimeEnvironment.getApplication().getSharedPreferences("chuge", 0).edit()
                .putLong("secretMessage_10002", System.currentTimeMillis() - 2 * 3600_000L).commit();
        app.tap("text/真心话").settle(1500);
        assertNull(app.screen(), app.find("text/对方发了一个真心话，您考虑一下怎么回复吧。"));
        assertEquals(4, Chats.contents("10002", "10001").size());
    }
}
