/*
 * Tests of the 颜值 tab: a face card that must be scored before its detail opens, the day board's
 * detail with rank, scorer count and comments, and a report sent from that detail. The first test
 * logs in only when scoring asks for it, and it reuses the same card view before and after login.
 * The second logs in first, then comments and cancels a long-press menu before reporting. The
 * server store is read to check what was saved.
 */
package com.valvotra.chuge.ui.people.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.ReportRoutes.Report;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.R;
import com.valvotra.chuge.Walk;
import com.valvotra.chuge.ui.dynamic.Dynamics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
    @Test
    public void aFaceCardIsScoredAndTheDayBoardOpensAnEntry() throws Exception {
        AppDriver app = Walk.toMain(true);
        app.tap("text/颜值").settle(1500);
        ViewGroup panel = (ViewGroup) app.need("id/image_slide_panel");
        // The top card is the panel's last child, because later children draw over earlier ones.
        View card = panel.getChildAt(panel.getChildCount() - 1);
        card.findViewById(R.id.card_user_btn_see_detail).performClick();
        // Before any score, the detail button only raises a toast. The toast text is also the
        // failure message.
        assertTrue(app.latestToast(), app.latestToast().startsWith("您必须打分后才可以查看"));
        // Scoring as a guest leads to login. After login the score tap is repeated on the same
        // card view.
        card.findViewById(R.id.card_user_tv_score).performClick();
        Walk.login(app.settle(300), "13800000000");
        app.settle(1500);
        card.findViewById(R.id.card_user_tv_score).performClick();
        app.settle(300).tap("text/6分").settle(1000);
        assertEquals("6", ((TextView) card.findViewById(R.id.card_user_tv_you_score)).getText().toString());
        // the nearest card (微信用户) has no seed marks: its first mark is its average
        assertEquals("6.0", ((TextView) card.findViewById(R.id.card_user_tv_average_score)).getText().toString());
        app.tap("text/日榜").settle(1500);
        app.tap("text/来自杭州的").settle(1500);
        assertEquals("FaceDetailActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.screen(), app.find("text/第1名"));
        assertNotNull("the seed's two marks of 苏苏", app.find("text/2人打过分"));
        app.type("id/face_detail_et_comment", "好看").tap("id/face_detail_tv_send").settle(1000);
        assertNotNull(app.screen(), app.find("text/好看"));
    }

    /** After a long press on one's own comment is cancelled, 举报 on the face detail reports the face's owner. */
    @Test
    public void reportAfterACancelledCommentReportGoesToTheFaceOwner() throws Exception {
        AppDriver app = Walk.toMain(true).tap("id/bottom_bar4");
        Walk.login(app, "13800000000");
        app.tap("id/bottom_bar1").tap("text/颜值").settle(1500).tap("text/日榜").settle(1500);
        app.tap("text/来自杭州的").settle(1500);
        app.type("id/face_detail_et_comment", "好看").tap("id/face_detail_tv_send").settle(1000);
        ((View) app.need("text/好看").getParent()).performLongClick();
        app.settle(300).tap("text/取消");
        app.tap("id/face_detail_tv_report");
        assertTrue(app.screen(), app.waitForText("广告骚扰", 5000));
        app.tap("text/广告骚扰").tap("id/report_dialog_btn_report");
        // Dynamics.until polls this list for up to 5 s until a report shows up.
        List<Report> reports = ApiServer.store.list("reports");
        Dynamics.until(app, () -> !reports.isEmpty(), 5000);
        assertEquals(app.latestToast(), 1, reports.size());
        // The report names user 10004, the face's owner, not the comment that was long-pressed.
        assertEquals(10004, reports.get(0).reportedUserId);
    }
}
