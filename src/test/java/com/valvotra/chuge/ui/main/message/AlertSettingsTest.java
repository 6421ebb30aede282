/*
 * Tests two message settings on a tall 360x1200 dp screen. The anti-harassment switch is turned
 * on, read again after leaving and returning, and found in the backend's privacy record as content
 * 1 for user 10001. Sound and vibrate are turned off and found off on return. A message from 10002
 * to 10001 must then give a notification with no sound and no defaults.
 */
package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Checkable;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.Rec;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AlertSettingsTest {
    /** The anti-harassment switch reaches the server and shows again on the next visit. */
    @Test
    public void antiHarassmentSwitchPersists() throws Exception {
        AppDriver app = Chats.loggedIn("13800000000").tap("id/bottom_bar3").tap("text/防骚扰").settle(800);
        // The switch starts off for this seed user.
        assertFalse(((Checkable) app.need("id/disturb_setting_switch")).isChecked());
        app.tap("id/disturb_setting_switch").settle(800).tap("id/back").tap("text/防骚扰").settle(800);
        assertTrue(((Checkable) app.need("id/disturb_setting_switch")).isChecked());
        Rec privacy = ApiServer.store.<Rec>list("privacy").get(0);
        assertEquals(10001, privacy.userId);
        assertEquals("1", privacy.content);
    }

    /** Sound and vibrate turned off in 新消息提醒 stay off and leave the next message's notification silent. */
    @Test
    public void soundAndVibrateSettingsPersist() throws Exception {
        AppDriver app = Chats.loggedIn("13800000000").tap("id/bottom_bar4").tap("id/mine_setting").tap("id/setting_message_prompt");
        app.tap("id/prompt_activity_sound_cb").tap("id/prompt_activity_vibrate_cb").tap("id/back").tap("id/setting_message_prompt");
        assertFalse(((Checkable) app.need("id/prompt_activity_sound_cb")).isChecked());
        assertFalse(((Checkable) app.need("id/prompt_activity_vibrate_cb")).isChecked());
        Chats.send("10002", "10001", "在吗");
        app.settle(300);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the manager holds, expected to be the one for 在吗.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertNull(n.sound);
        // defaults of 0 means neither DEFAULT_SOUND nor DEFAULT_VIBRATE is set.
        assertEquals(0, n.defaults);
    }
}
