/*
 * Exercises invitations in both directions against the backend store. The first test logs in as
 * 13800000003, opens 林小雨's chat from her profile and fills the invite form, checking the toast for
 * each refused amount. It then picks a deadline two days ahead and follows a valid amount to the
 * pay screen and into the stored private dates. The second logs in as the seed user while two
 * other users send Invite custom messages from their IM kits. It accepts one and refuses the other
 * from each chat's header, then reads the stored statuses back.
 */
package com.valvotra.chuge.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class InviteTest {
    /** 立即邀请 in the chat header; an empty amount, a lone dot or one under 20 is refused; a valid invitation, with its picked deadline, goes on to the pay screen. */
    @Test
    public void invitationReachesThePayScreen() throws Exception {
        AppDriver app = Chats.chatFromProfile(Chats.loggedIn("13800000003")).tap("text/立即邀请");
        app.type("id/invite_et_met_category", "周末一起去看展吧").tap("text/下一步");
        assertEquals("请输入金额", app.latestToast());
        // 19.9 is present but below the 20 minimum, so it gets the minimum toast rather than the
        // empty one.
        app.type("id/invite_et_money", "19.9").tap("text/下一步");
        assertEquals("金额不小于20元", app.latestToast());
        // A lone dot holds no amount, so it is refused with the same toast as an empty field.
        app.type("id/invite_et_money", ".").tap("text/下一步");
        assertEquals("请输入金额", app.latestToast());
        // Two days after today keeps the picked deadline in the future whatever day the test runs.
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.DAY_OF_MONTH, 2);
        app.tap("id/invite_btn_select_time");
        ((android.widget.DatePicker) app.need("id/date_picker_date")).updateDate(later.get(java.util.Calendar.YEAR), later.get(java.util.Calendar.MONTH), later.get(java.util.Calendar.DAY_OF_MONTH));
        app.tap("id/date_picker_btn_done");
        // The button's own text is kept, so the stored deadline can be checked against what the
        // user saw.
        String deadline = ((android.widget.TextView) app.need("id/invite_btn_select_time")).getText().toString();
        app.type("id/invite_et_money", "52").tap("text/下一步").settle(1500);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        app.waitForText("周末一起去看展吧", 3000);
        assertEquals("周末一起去看展吧", ((android.widget.TextView) app.need("id/pay_info_tv_content")).getText().toString());
        // Index 2 means the store is expected to hold two private dates before this one; the
        // inviter should be 10004, the account logged in here.
        JsonObject invitation = Chats.privateDates().get(2);
        assertEquals(10004, invitation.get("userId").getAsInt());
        assertEquals(10002, invitation.get("appointUserId").getAsInt());
        assertEquals(52, invitation.get("dateAmt").getAsInt());
        // The shown deadline is parsed with the yyyy-MM-dd HH:mm pattern and compared with the
        // stored milliseconds, so the shown and stored times must agree to the minute.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(deadline).getTime(), invitation.get("registerEndTime").getAsLong());
        assertFalse(invitation.get("paid").getAsBoolean());
    }

    /** The invited user accepts one invitation and refuses another from their chats' headers. */
    @Test
    public void invitedUserAcceptsOneAndRefusesAnother() throws Exception {
        AppDriver app = Chats.loggedIn("13800000000");
        // Both invitations carry status "01"; one comes from 10002 and one from 10003, whose chats
        // are then opened by nick.
        Chats.sendCustom("10002", "10001", "{\"customizeMessageType\":\"Invite\",\"status\":\"01\"}");
        Chats.sendCustom("10003", "10001", "{\"customizeMessageType\":\"Invite\",\"status\":\"01\"}");
        app.tap("id/bottom_bar3").tap("text/林小雨").settle(1000);
        assertNotNull(app.screen(), app.find("text/对方发起了一个邀约，点击顶部提示查看"));
        app.tap("text/查看").settle(1000).tap("text/接受").tap("text/我已确认").settle(1000);
        assertNotNull(app.screen(), app.find("text/已同意约会"));
        app.tap("id/back").settle(1000);
        assertNotNull(app.screen(), app.find("text/我接受了对方的邀约，点击顶部提示查看"));
        app.tap("id/chatting_back").tap("text/陈默").settle(1000).tap("text/查看").settle(1000).tap("text/拒绝").settle(1000);
        assertNotNull(app.screen(), app.find("text/您已拒绝对方约会"));
        // The test expects the first stored private date to be the accepted invitation and the
        // second the refused one.
        assertEquals("ACCEPT", Chats.privateDates().get(0).get("status").getAsString());
        assertEquals("REFUSE", Chats.privateDates().get(1).get("status").getAsString());
        // Message 0 of this conversation is the invite sent above; message 1 is the refusal sent
        // back, carrying status "03".
        assertTrue(Chats.contents("10003", "10001").get(1).contains("\"03\""));
    }
}
