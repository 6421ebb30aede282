/*
 * Tests the date detail screen under Robolectric. Each test logs in with a seed phone, opens a
 * date from the square feed through Dates, and drives the screen by view ids and texts. It then
 * checks both the screen and the records that DateRoutes holds on the test backend. The tests
 * cover liking and commenting, signing up for an auction date with a raised bid, signing up where
 * the guarantee is shown and stored, and the owner choosing a registrant, which leads to the
 * process dialog.
 */
package com.valvotra.chuge.ui.date.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvotra.backend.DateRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.date.Dates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class DateDetailTest {
    @Test
    public void aSquareDateOpensAndTakesALikeAndAComment() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.open(app, "周末下午一起喝杯咖啡");
        assertEquals(app.screen(), "DateDetailActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/林小雨"));
        assertEquals("喝咖啡", ((TextView) app.need("id/date_info_item_date_category")).getText().toString());
        // One tap adds this user's like to the one already there, so the label reads 赞2 and the
        // backend's likes for date 20001 hold two entries.
        app.tap("id/date_info_item_approve_img").settle(500);
        assertEquals("赞2", ((TextView) app.need("id/date_info_item_approve_tv")).getText().toString());
        // Sending before anything is typed must be refused with a toast.
        app.tap("id/date_info_item_comment_num").tap("id/date_detail_bottom_input_ib_add");
        assertEquals("请输入回复的内容", app.latestToast());
        // Types the text, opens the emoji panel and taps an emoji item, which appends an emoji to
        // the input.
        app.type("id/dated_detail_bottom_et_input", "几点见面？").tap("id/date_detail_bottom_input_ib_phiz").tap("id/emoji_item");
        String withEmoji = ((TextView) app.need("id/dated_detail_bottom_et_input")).getText().toString();
        // 几点见面？ alone is five characters, so a length above five shows that something was added
        // after the typed text.
        assertTrue("the emoji panel adds its emoji", withEmoji.contains("几点见面？") && withEmoji.length() > 5);
        app.tap("id/date_detail_bottom_input_ib_add").settle(1000);
        assertEquals("发送消息成功", app.latestToast());
        assertNotNull(app.screen(), app.find("text/几点见面？"));
        assertEquals(2, DateRoutes.date("20001").likes.size());
    }

    @Test
    public void signingUpForAnAuctionDateRaisesTheBidAndGoesToPayment() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        Dates.open(app, "想看新上映的电影");
        // The plus button raises the bid before going on to payment. The unpaid register stored
        // for date 20002 must carry 70, and the date then has two registrants.
        app.tap("text/报名和她约会").tap("id/pay_info_ib_plus").tap("id/register_date_btn_next").settle(1500);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        DateRoutes.Register sent = DateRoutes.date("20002").unpaid.get(0);
        assertEquals(10001, sent.userId);
        // compareTo is used rather than equals so that 70 and 70.00 count as equal whatever scale
        // the backend keeps.
        assertEquals(0, new BigDecimal(70).compareTo(sent.paymentAmt));
        assertEquals(2, DateRoutes.date("20002").registers.size());
    }

    @Test
    public void signingUpForADateItsSenderPaysAsksForAndStoresTheGuarantee() throws Exception {
        AppDriver app = Dates.loggedIn("13800000002");
        Dates.open(app, "周末下午一起喝杯咖啡").tap("text/报名和他约会");
        // The sign-up screen must state the 22 yuan that the unpaid register for date 20001 then
        // has to carry.
        assertNotNull(app.screen(), app.find("text/报名需支付22元，未被选中将全额退回"));
        app.tap("id/register_date_btn_next").settle(1500);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        assertEquals(0, new BigDecimal(22).compareTo(DateRoutes.date("20001").unpaid.get(0).paymentAmt));
    }

    /** On a phone's screen, where the registrants list once had room for only its first row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnerChoosesTheSecondRegistrantAndTheProcessOpens() throws Exception {
        AppDriver app = Dates.loggedIn("13800000000");
        // The @1 suffix addresses the second view with this id, here the second registrant's
        // choose button; confirming the dialog then sends the choice.
        Dates.open(app, "周末下午一起喝杯咖啡").tap("id/date_register_btn_chose@1").tap("id/date_chosen_dialog_btn_operation").settle(1500);
        // The choice is stored on the backend as the date's chosen user, 10004.
        assertEquals(10004, DateRoutes.date("20001").chosenUserId);
        assertEquals(app.screen(), "DateProcessDialogActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.find("text/对方未签到，我要申诉"));
    }
}
