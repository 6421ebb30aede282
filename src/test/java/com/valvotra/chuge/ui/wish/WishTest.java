/*
 * Tests of the wish tab. Each starts from a reset server and a first launch through the guide.
 * login goes through the guest prompt of the push button, and openPublish with publishTextOnly
 * post a wish. topCard reads the top card's text, waitForScreen polls the current activity name,
 * and notices counts stored notices. The tests cover liking and skipping cards with the pair
 * dialog, a guest keeping their place in the deck after logout, publishing with a photo upload,
 * and a wish's detail with its pair list.
 */
package com.valvotra.chuge.ui.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DiscoverRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The wish tab, publishing a wish and a wish's detail with its pair list, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WishTest {
    /**
     * Shared by all helpers. launch creates a new driver before every test, so no state carries
     * over between tests.
     */
    private AppDriver app;

    @Before
    public void launch() throws Exception {
        // Starting and resetting the server before each test means every test sees only the seed
        // users, wishes and notices.
        ApiServer.start();
        ApiServer.reset();
        app = new AppDriver();
        app.grantLocation(true);
        app.launch().settle(1500);
        // The last guide dot's button enters the main screen, and the 发现 label marks it as ready.
        app.tap("id/guide_dot_5").tap("id/btn_come").waitForText("发现", 8000);
    }

    /** "+" → 心愿 asks a guest to log in; logs in as the seed user 阿橙 (a man). */
    private void login() {
        // The push button's wish entry leads a guest to LoginActivity. After login the app is back
        // on MainActivity, so callers that want to publish open the entry again.
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_wish");
        waitForScreen("LoginActivity");
        app.type("id/login_home_et_userName", "13800000000").type("id/login_home_et_password", "123456")
                .tap("id/login_home_btn_login");
        waitForScreen("MainActivity");
        app.settle(1000);
    }

    /** "+" → 心愿 of a logged-in user who has seen the wish guide: the publish screen, its first-time tip closed. */
    private void openPublish() {
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_wish");
        waitForScreen("PushWishActivity");
        app.back();
    }

    /** Publishes a text wish: the app asks first, as it then uses the head photo; opens the new wish's detail. */
    private void publishTextOnly(String wish) {
        // 确定并发布 confirms the dialog about using the head photo, and publishing then opens the new
        // wish's detail.
        app.type("id/push_wish_et_detail", wish).tap("id/toolbar_right").tap("text/确定并发布");
        waitForScreen("WishDetailActivity");
        app.waitForText(wish, 5000);
    }

    private String topCard() {
        ViewGroup panel = (ViewGroup) app.need("id/wish_slide_panel");
        // The top card is the panel's last child, because later children draw over earlier ones.
        View top = panel.getChildAt(panel.getChildCount() - 1);
        return ((TextView) top.findViewById(R.id.card_item_wish_content)).getText().toString();
    }

    private String screenName() {
        return app.current().getClass().getSimpleName();
    }

    /** Lets the app run until the screen of that name is on top (up to 10 s), then tells its name. */
    private String waitForScreen(String name) {
        // Polls every 100 ms for at most 100 rounds, so about 10 s. The last name is returned even
        // on a timeout, so a caller's assertion then fails showing the screen actually reached.
        for (int i = 0; i < 100 && !screenName().contains(name); i++) app.settle(100);
        return screenName();
    }

    @Test
    public void wishCards() {
        app.tap("id/bottom_bar2").waitForText("左滑跳过", 5000);
        assertNotNull("guide on the first visit", app.find("text/左滑跳过，右滑喜欢"));
        app.tap("id/dialog_wish_guide_tv_close");
        login();
        assertNull("the guide shows once", app.find("id/dialog_wish_guide_btn_send"));
        assertEquals("a man sees women's cards, nearest first", "想找人一起去看一场午夜电影", topCard());
        openPublish();
        // The user first needs a wish card of his own. Without one, a like pairs no one, as
        // wishDetailAndPairs checks.
        publishTextOnly("想找人一起去看海");
        app.back();

        // A swipe of +500 is a like and -500 a skip. Liking 林小雨 opens the pair dialog at once.
        app.swipe("id/wish_slide_panel", 500).waitForText("恭喜您", 5000);
        assertEquals("恭喜您，您和林小雨可以互相实现心愿", ((TextView) app.need("id/dialog_wish_pair_tv_tips")).getText().toString());
        app.tap("id/dialog_wish_pair_tv_see_detail");
        assertEquals("PersonalActivity", waitForScreen("PersonalActivity"));
        app.back();
        assertEquals("MainActivity", waitForScreen("MainActivity"));
        app.swipe("id/wish_slide_panel", -500).settle(800);
        assertNull("a skip pairs no one", app.find("id/dialog_wish_pair_tv_tips"));
        assertEquals("周末想学做一道红烧肉", topCard());
        // Liking 苏苏 opens no dialog, because a pair needs likes from both sides.
        app.swipe("id/wish_slide_panel", 500).settle(800);
        assertNull("苏苏 has not liked the user's card", app.find("id/dialog_wish_pair_tv_tips"));
        app.swipe("id/wish_slide_panel", 500).waitForText("恭喜您", 5000);
        assertEquals("恭喜您，您和晓晴可以互相实现心愿", ((TextView) app.need("id/dialog_wish_pair_tv_tips")).getText().toString());
        app.tap("id/dialog_wish_pair_btn_chat");
        assertTrue(waitForScreen("Chat"), screenName().contains("Chat"));
        app.back();
        assertEquals("MainActivity", waitForScreen("MainActivity"));

        // The radar's share choices: 微信好友 ends in the WeChat-not-installed toast.
        app.tap("id/radar_btn_ok").tap("text/微信好友");
        assertEquals("您未安装微信，无法分享到朋友圈", app.latestToast());
        // The 只看男 filter replaces the deck with men's wishes. Its first card is awaited before
        // topCard reads it.
        app.tap("id/wish_iv_filter").tap("text/只看男").waitForText("想找个饭搭子吃遍老城区", 5000);
        assertEquals("想找个饭搭子吃遍老城区", topCard());
    }

    /** After logging out, a guest who skipped a card and went to 发现 and back meets the next card, not the first again. */
    @Test
    public void guestKeepsPlaceAfterLogout() {
        // The test logs in, visits the tab, closes the guide and logs out through settings, so the
        // deck that follows is served to a guest.
        login();
        app.tap("id/bottom_bar2").waitForText("左滑跳过", 5000);
        app.tap("id/dialog_wish_guide_tv_close");
        app.tap("id/bottom_bar4").tap("id/mine_setting").tap("text/退出登录").tap("text/确定");
        waitForScreen("MainActivity");
        app.tap("id/bottom_bar2").settle(1500);
        String first = topCard();
        app.swipe("id/wish_slide_panel", -500).settle(800);
        String second = topCard();
        // Going to 发现 and back must resume at the card after the skipped one, not return to the
        // first.
        app.tap("id/bottom_bar1").tap("id/bottom_bar2").settle(1500);
        assertEquals("skipped " + first, second, topCard());
    }

    @Test
    public void publishWish() throws Exception {
        // sea.png is registered for the picker before anything opens, so the image step can pick
        // it by its text.
        com.valvotra.chuge.ui.main.mine.Mine.pictures("sea.png");
        login();
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_wish").waitForText("左滑跳过", 5000);
        // On this first visit the wish guide is still shown, and its send button leads to the
        // publish screen.
        app.tap("id/dialog_wish_guide_btn_send");
        waitForScreen("PushWishActivity");
        app.back();
        // Publishing with an empty text is refused with a toast.
        app.tap("id/toolbar_right");
        assertEquals("请写下您的心愿", app.latestToast());
        // Tapping the 一起看电影 tag fills the text field with the same words.
        app.tap("text/一起看电影");
        assertEquals("一起看电影", ((TextView) app.need("id/push_wish_et_detail")).getText().toString());
        app.tap("id/image").tap("text/sea.png");
        app.tap("id/toolbar_right");
        assertEquals("WishDetailActivity", waitForScreen("WishDetailActivity"));
        app.waitForText("一起看电影", 5000);
        assertEquals("一起看电影", ((TextView) app.need("id/wish_detail_tv_wish_content")).getText().toString());
        // Exactly one stored file shows that the photo was uploaded. Its key must then appear in
        // the stored wishes' JSON.
        assertEquals("the photo went up through the upload flow", 1, ApiServer.store.files.size());
        String key = ApiServer.store.files.keySet().iterator().next();
        assertTrue("the wish shows the uploaded photo", ApiServer.gson.toJson(ApiServer.store.list("wishes")).contains(key));
    }

    @Test
    public void wishDetailAndPairs() {
        login();
        app.tap("id/bottom_bar2").waitForText("左滑跳过", 5000);
        app.tap("id/dialog_wish_guide_tv_close");
        // Liking 林小雨's card before having a wish pairs no one, but she still receives one WISHLIKE
        // notice.
        app.swipe("id/wish_slide_panel", 500).settle(800);
        assertNull("no pair while the user has no wish card", app.find("id/dialog_wish_pair_tv_tips"));
        assertEquals("林小雨 is told of the like", 1, notices(10002, "WISHLIKE"));
        openPublish();
        publishTextOnly("想找人一起去看海");
        // The new wish's detail counts 2 users who want to join, and 林小雨 is listed among them.
        assertEquals("已有2人想陪TA实现这个心愿", ((TextView) app.need("id/wish_detail_tv_tips")).getText().toString());
        app.tap("text/林小雨");
        assertEquals("想找人一起去看一场午夜电影", ((TextView) app.need("id/card_item_wish_content")).getText().toString());
        app.tap("text/她的主页");
        assertEquals("PersonalActivity", waitForScreen("PersonalActivity"));
        app.back();
        assertEquals("WishDetailActivity", waitForScreen("WishDetailActivity"));
        // 林小雨's pair dialog leads to chat. Two back presses return through the detail to the main
        // screen.
        app.tap("text/林小雨").tap("id/pair_dialog_btn_chat");
        assertTrue(waitForScreen("Chat"), screenName().contains("Chat"));
        app.back().back();
        assertEquals("MainActivity", waitForScreen("MainActivity"));
        app.tap("id/bottom_bar_center_push").tap("id/main_ll_wish");
        waitForScreen("PushWishActivity");
        // No back press is needed here, because the first-time tip was already closed by
        // openPublish.
        publishTextOnly("想找人一起去爬山");
        assertEquals("林小雨 liked the second card too, but the two pair once", 1, notices(10001, "WISHMATCH"));
    }

    private static int notices(int toUserId, String type) {
        int n = 0;
        // Counts stored notices whose recipient id and type both match. It returns 0 when there
        // are none.
        for (DiscoverRoutes.Notice x : ApiServer.store.<DiscoverRoutes.Notice>list("notices")) if (x.toUserId == toUserId && type.equals(x.type)) n++;
        return n;
    }
}
