/*
 * Blocks and unblocks a contact from the chat's menu. Each time it checks user 10001's blacks list
 * on the backend and whether a message from 10002 reaches 10001's conversation.
 */
package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BlackListTest {
    /** The chat's title menu: 加入黑名单 blocks the contact's messages and reaches the server; 移出黑名单 lets them through again. */
    @Test
    public void blacklistFromChatMenu() throws Exception {
        AppDriver app = Chats.chatFromProfile(Chats.loggedIn("13800000000"));
        app.tap("id/chatting_more").tap("text/加入黑名单").settle(500);
        // Blocking must store exactly one entry, 10002, on user 10001.
        assertEquals(Collections.singletonList(10002), ApiServer.store.user(10001).blacks);
        Chats.send("10002", "10001", "为什么不理我");
        app.settle(300);
        // A message sent while blocked must not appear in 10001's conversation with 10002.
        assertFalse(Chats.contents("10001", "10002").contains("为什么不理我"));
        app.tap("id/chatting_more").tap("text/移出黑名单").settle(500);
        // Unblocking must empty the list on the backend.
        assertTrue(ApiServer.store.user(10001).blacks.isEmpty());
        Chats.send("10002", "10001", "在吗");
        app.settle(300);
        // After unblocking, the next message must appear.
        assertTrue(Chats.contents("10001", "10002").contains("在吗"));
    }
}
