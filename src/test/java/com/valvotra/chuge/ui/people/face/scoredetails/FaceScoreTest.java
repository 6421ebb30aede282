package com.valvotra.chuge.ui.people.face.scoredetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceScoreTest {
    /** The face score page and, from its scorers' heads, the list of who scored. */
    @Test
    public void faceScoreWithItsScorerList() throws Exception {
        AppDriver app = Mine.open().tap("text/颜值：7.5分").settle(1000);
        assertEquals("FaceScoreActivity", app.current().getClass().getSimpleName());
        for (String text : new String[]{"颜值: 7.5分", "2人打分", "0人打赏"}) assertNotNull(text + "\n" + app.screen(), app.find("text/" + text));
        app.tap("id/face_personal_li_score_list").settle(1000);
        assertEquals("ScoreListActivity", app.current().getClass().getSimpleName());
        for (String text : new String[]{"打分列表", "苏苏", "林小雨"}) assertNotNull(text + "\n" + app.screen(), app.find("text/" + text));
        app.tap("text/苏苏");
        assertEquals("PersonalActivity", app.current().getClass().getSimpleName());
    }
}
