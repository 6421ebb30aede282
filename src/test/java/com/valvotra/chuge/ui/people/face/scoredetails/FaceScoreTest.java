/*
 * Opens the mine tab's 颜值 entry and walks from the score page (7.5分, two scorers, no tips) to the
 * scorer list, then to 苏苏's personal page, which shows ID 10004. Mine.on checks each screen's
 * class and Mine.see checks its texts.
 */
package com.valvotra.chuge.ui.people.face.scoredetails;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;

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
        AppDriver app = see(on(Mine.open().tap("text/颜值：7.5分"), "FaceScoreActivity"), "颜值: 7.5分", "2人打分", "0人打赏");
        see(on(app.tap("id/face_personal_li_score_list"), "ScoreListActivity"), "打分列表", "苏苏", "林小雨").tap("text/苏苏");
        see(on(app, "PersonalActivity"), "ID：10004");
    }
}
