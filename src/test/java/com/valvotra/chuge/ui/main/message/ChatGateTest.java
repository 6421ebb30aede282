/*
 * Checks the two refusals of a profile's chat button for the seed user 13800000000. First a
 * privacy record of user 10002 with content "1" goes straight into the backend store before the
 * chat is opened. Then that same record is set to "0", and five chats are stored so that the next
 * tap meets the daily limit instead.
 */
package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.Rec;
import com.valvotra.backend.Store;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ChatGateTest {
    /** Without paid authentication a sixth new chat of the day is refused, and so is one with a user whose anti-harassment is on. */
    @Test
    public void unpaidUserMeetsTheGate() throws Exception {
        AppDriver app = Chats.loggedIn("13800000000");
        Rec privacy = rec(10002, "1");
        ApiServer.store.list("privacy").add(privacy);
        Chats.chatFromProfile(app);
        assertNotNull(app.screen(), app.find("text/由于对方的防骚扰设置，您暂时无法和她发消息。您必须将您的个人资料补齐，并且完成支付认证才可以和她发消息"));
        privacy.content = "0";
        // Partners 10003 to 10007 give user 10001 five stored chats, all stamped now, so the
        // coming chat would be the sixth.
        for (int other = 10003; other <= 10007; other++) ApiServer.store.list("chats").add(rec(10001, String.valueOf(other)));
        app.back().tap("id/personal_info_ll_chat").settle(1000);
        assertNotNull(app.screen(), app.find("text/您当前未通过支付认证，每日最多和5位用户聊天，您若想无限制聊天必须通过支付认证"));
        assertEquals("PersonalActivity", app.current().getClass().getSimpleName());
    }

    /**
     * The record is stamped with Store.now(), so the store sees it as just created.
     */
    private static Rec rec(int userId, String content) {
        Rec r = new Rec();
        r.userId = userId;
        r.content = content;
        r.createTime = Store.now();
        return r;
    }
}
