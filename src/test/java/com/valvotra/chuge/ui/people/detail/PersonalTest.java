/*
 * Drives another user's profile, reached from the seed account's 访客 list, and checks each action
 * both on screen and in the backend store's user records. The first test follows 林小雨, sets a
 * remark, removes her as a fan and blacklists her. The second removes her from the store so that
 * the profile load fails, then restores her before 重试.
 */
package com.valvotra.chuge.ui.people.detail;

import static com.valvotra.chuge.ui.main.mine.Mine.on;
import static com.valvotra.chuge.ui.main.mine.Mine.see;
import static com.valvotra.chuge.ui.main.mine.Mine.toast;
import static com.valvotra.chuge.ui.main.mine.Mine.until;
import static org.junit.Assert.assertEquals;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.User;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /** A visitor's profile (a fan): follow, remark (empty refused), remove the fan, blacklist. */
    @Test
    public void followRemarkRemoveFanAndBlacklistAnotherUser() throws Exception {
        AppDriver app = see(Mine.open().tap("text/访客"), "林小雨").tap("text/林小雨");
        see(on(app, "PersonalActivity"), "ID：10002", "粉丝");
        // These are the store's live User objects, so each until check sees the changes as the
        // actions land.
        User me = ApiServer.store.user(10001), her = ApiServer.store.user(10002);

        app.tap("text/关注").tap("text/确认");
        // Following a fan makes the relation mutual, so 好友 appears along with 已关注.
        see(until(app, "followed", () -> me.follows.contains(10002)), "好友", "已关注");

        app.tap("text/更多").tap("text/设置备注").tap("text/确定");
        assertEquals("备注不能为空", app.latestToast());
        app.tap("text/更多").tap("text/设置备注").type("class/EditText", "小雨").tap("text/确定");
        see(toast(app, "修改备注成功"), "备注：小雨");

        app.tap("text/更多").tap("text/移除粉丝").tap("text/确定");
        // Removing the fan takes 10001 out of her follows, and the button falls back to 关注.
        see(until(app, "fan removed", () -> !her.follows.contains(10001)), "关注");

        app.tap("text/更多").tap("text/加入黑名单").tap("text/确定");
        until(app, "blacklisted", () -> me.blacks.contains(10002));
    }

    /** A profile whose first load failed shows after 重试, once its user is there again. */
    @Test
    public void retryAfterAFailedLoadShowsTheProfile() throws Exception {
        AppDriver app = see(Mine.open().tap("text/访客"), "林小雨");
        User her = ApiServer.store.user(10002);
        // The same User object is put back later, so the retry finds her data unchanged.
        ApiServer.store.users().remove(her);
        see(on(app.tap("text/林小雨"), "PersonalActivity"), "重试");
        ApiServer.store.users().add(her);
        see(app.tap("text/重试"), "ID：10002");
    }
}
