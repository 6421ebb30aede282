package com.valvotra.chuge.ui.sound.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.SoundRoutes.Sound;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushSoundTest {
    /** From the start, logged in as 阿橙, "+" → 声音. */
    static AppDriver toPushSound() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        AppDriver app = new AppDriver();
        app.grantLocation(true);
        app.launch().tap("id/guide_dot_5").tap("text/立即进入").waitForText("我的", 20000);
        app.tap("id/bottom_bar4").type("id/login_home_et_userName", "13800000000").type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login").settle(1500);
        return app.tap("id/bottom_bar_center_push").tap("id/main_ll_sound").settle(800);
    }

    @Test
    public void aRecordedSoundIsUploadedAndOnTopOfTheSquare() throws Exception {
        AppDriver app = toPushSound();
        app.hold("id/push_sound_btn_recorder", 5500);
        assertEquals("5s", ((TextView) app.need("id/push_sound_tv_sound_time")).getText().toString());
        app.tap("id/push_sound_tv_send");
        assertTrue(app.screen(), app.waitForText("5s", 8000));
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals("阿橙", ((TextView) app.need("id/square_sound_item_user_name")).getText().toString());
        List<Sound> sounds = ApiServer.store.list("sounds");
        Sound mine = sounds.get(sounds.size() - 1);
        assertEquals(10001, mine.userId);
        assertEquals("5", mine.duration);
        byte[] file = ApiServer.store.files.get(mine.audioURL.substring(mine.audioURL.indexOf("/files/") + 7));
        assertTrue(file.length > 11 * 70 && (file[0] & 0xFF) == 0xFF);
    }

    @Test
    public void aTooShortRecordingIsDropped() throws Exception {
        AppDriver app = toPushSound();
        int before = ApiServer.store.list("sounds").size();
        app.hold("id/push_sound_btn_recorder", 1500);
        assertEquals("时间录制时间太短", app.latestToast());
        assertNull(app.find("id/push_sound_tv_sound_time"));
        app.tap("id/push_sound_tv_send").settle(1000);
        assertEquals("PushSoundActivity", app.current().getClass().getSimpleName());
        assertEquals(before, ApiServer.store.list("sounds").size());
    }
}
