/*
 * Opens the tipper list of the square's newest sound through SoundDetailTest.toSoundDetail. Checks
 * that RewardListActivity shows 全部打赏 with both tippers, 王磊 and 陈默.
 */
package com.valvotra.chuge.ui.sound.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.sound.detail.SoundDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardListTest {
    @Test
    public void theTippersOfASoundAreListed() throws Exception {
        AppDriver app = SoundDetailTest.toSoundDetail();
        app.tap("id/sound_details_li_reward_list_v");
        // Waiting for 王磊 lets the list load before the activity class and the other names are
        // checked.
        assertTrue(app.screen(), app.waitForText("王磊", 5000));
        assertEquals("RewardListActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/全部打赏"));
        assertNotNull(app.find("text/陈默"));
    }
}
