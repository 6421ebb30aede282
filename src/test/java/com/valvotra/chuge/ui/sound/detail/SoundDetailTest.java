/*
 * Tests of a sound's detail screen, reached from the square. Playing a sound raises its listen
 * count, liking and commenting are saved on the stored sound, and an empty comment is refused.
 * After one's own last sound is deleted, another sound still plays. Other tests reuse
 * toSoundDetail, and sound looks up a stored sound by id so each step can be checked against saved
 * data.
 */
package com.valvotra.chuge.ui.sound.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.SoundRoutes.Sound;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.dynamic.Dynamics;
import com.valvotra.chuge.ui.dynamic.detail.DynamicDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundDetailTest {
    /** From the square, the newest sound (苏苏's, 8 s, tipped by 陈默 and 王磊). */
    public static AppDriver toSoundDetail() throws Exception {
        AppDriver app = DynamicDetailTest.toSquare();
        // The sound row may be below the fold, so it is scrolled into view before the tap.
        app.scrollTo("id/square_sound_item_main").tap("id/square_sound_item_main");
        // The 举报 text is awaited as a sign that the detail screen has loaded, before its class is
        // checked.
        assertTrue(app.screen(), app.waitForText("举报", 5000));
        assertEquals("SoundDetailActivity2", app.current().getClass().getSimpleName());
        return app;
    }

    /**
     * Linear search over the store's sounds. It returns null when no sound has the id, which the
     * deletion test checks.
     */
    static Sound sound(long id) {
        for (Sound s : ApiServer.store.<Sound>list("sounds")) if (s.id == id) return s;
        return null;
    }

    @Test
    public void playLikeAndComment() throws Exception {
        AppDriver app = toSoundDetail();
        app.tap("text/8s");
        // The play tap must bring sound 602's listen count to 4. It is polled for up to 5 s rather
        // than read once.
        assertTrue(Dynamics.until(app, () -> sound(602).listenCount == 4, 5000));
        app.tap("id/square_sound_item_user_iv_approve");
        assertTrue(app.screen(), app.waitForText("赞2", 5000));
        assertTrue(sound(602).likes.containsKey(10001));
        app.type("id/dynamic_detail_et_input", "声音真好听").tap("id/dynamic_detail_input_ib_add");
        assertTrue(app.screen(), app.waitForText("声音真好听", 5000));
        assertEquals("声音真好听", sound(602).comments.get(0).content);
        // Sending again with nothing typed raises a toast and leaves the comment count at 1.
        app.tap("id/dynamic_detail_input_ib_add");
        assertEquals("请输入回复的内容", app.latestToast());
        assertEquals(1, sound(602).comments.size());
    }

    /** After one's own sound, the square's last row, is played, opened and deleted, another sound's play button plays it. */
    @Test
    public void anotherSoundPlaysAfterDeletingOnesOwnPlayedLastSound() throws Exception {
        AppDriver app = DynamicDetailTest.toSquare();
        // The 5s row is the user's own sound, at the end of the square. Tapping it plays it, and
        // tapping the name 阿橙 opens its detail.
        app.scrollTo("text/5s").tap("text/5s").tap("text/阿橙");
        // Deleting returns to the main screen, which is detected by the bottom bar appearing.
        app.waitFor("id/sound_details_tv_report", 5000).tap("id/sound_details_tv_report").tap("text/删除").waitFor("id/bottom_bar1", 5000);
        assertNull(sound(603));
        app.tap("text/12s");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // Playback is detected when the 12s row's background has been created from the pause
        // drawable. This is polled for up to 3 s.
        assertTrue(app.screen(), Dynamics.until(app, () -> shadowOf(app.find("text/12s").getBackground()).getCreatedFromResId() == R.drawable.pause, 3000));
    }
}
