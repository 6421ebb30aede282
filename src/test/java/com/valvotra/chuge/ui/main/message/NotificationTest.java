/*
 * Checks how incoming IM messages reach a user. The first test sends a text from 10003's IM kit
 * while the seed user 10001 is on the 消息 tab. It then checks the unread badge, the list row, and
 * the notification recorded by Robolectric's shadow notification manager, and fires that
 * notification's content intent to land in the chat. The second test sends two messages to a
 * logged-out 10005 and reads the badge after logging in as 13800000004.
 */
package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NotificationTest {
    /** A message from another user raises the 消息 badge and posts a notification whose tap opens that chat. */
    @Test
    public void messageFromOtherSide() throws Exception {
        AppDriver app = Chats.loggedIn("13800000000").tap("id/bottom_bar3").settle(500);
        // The badge is read before sending, so the check holds whatever unread count the seed
        // already gives.
        String before = ((TextView) app.need("id/unread_message_count_tv")).getText().toString();
        Chats.send("10003", "10001", "今晚一起吃饭吗");
        app.settle(500);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), ((TextView) app.need("id/unread_message_count_tv")).getText().toString());
        assertNotNull(app.screen(), app.find("text/今晚一起吃饭吗"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 expects this message's notification to be the first the shadow manager recorded.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("今晚一起吃饭吗", shadowOf(n).getContentText());
        // The PendingIntent is sent as a tap on the notification would send it.
        n.contentIntent.send();
        app.settle(1500);
        assertEquals("YTChattingActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.screen(), app.find("text/今晚一起吃饭吗"));
    }

    /** Messages sent to a logged-out user count on the 消息 tab once that user logs in. */
    @Test
    public void offlineMessagesCountAtLogin() throws Exception {
        AppDriver app = Walk.toMain(true);
        Chats.send("10003", "10005", "在吗");
        Chats.send("10003", "10005", "回个话");
        Walk.login(app.tap("id/bottom_bar4"), "13800000004");
        // "2" is exactly the two messages sent before login, so 10005 is expected to start with no
        // unread messages.
        assertEquals(app.screen(), "2", ((TextView) app.need("id/unread_message_count_tv")).getText().toString());
    }
}
