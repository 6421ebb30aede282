/*
 * Robolectric tests of the 人 list, run through AppDriver against the in-process ApiServer. The
 * first test logs in, checks a nearby user with a distance, and applies a custom filter. The
 * second stays a guest, sees the new-player red-packet banner, and registers through the SMS,
 * avatar and profile steps. It then checks the claimed amount against the balance the server
 * stored.
 */
package com.valvotra.chuge.ui.people.discover;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.Walk;
import com.valvotra.chuge.ui.main.mine.Mine;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    @Test
    public void peopleNearbyAreListedWithTheirDistance() throws Exception {
        AppDriver app = Walk.toMain(true);
        // The fourth bottom tab gives Walk.login a screen to log in from. Once logged in, the
        // new-player banner must not show on the 人 list.
        Walk.login(app.tap("id/bottom_bar4"), "13800000000");
        app.tap("id/bottom_bar1").tap("text/人").settle(1500);
        assertNull(app.find("text/甜酱送新玩家红包啦"));
        assertNotNull(app.screen(), app.find("text/林小雨"));
        assertNotNull(app.find("text/0.38 km"));
        // The custom filter, women located within two hours; the red-packet row above them takes no user's place.
        app.tap("id/near_top_iv_filter").tap("text/自定义").tap("id/filter_rb_gender_female").tap("id/filter_rb_time2").tap("id/filter_tv_done").settle(1500);
        assertNotNull(app.screen(), app.find("text/苏苏"));
        assertNull(app.find("text/晓晴"));
    }

    @Test
    public void aLoggedOutUserIsOfferedTheNoviceRedPacketAndGetsItAfterRegistering() throws Exception {
        // The system property chuge.sms.code is set to the same 123456 that is typed into the code
        // field during registration.
        System.setProperty("chuge.sms.code", "123456");
        // Mine.pictures provides me.png, which the 设置头像 picker later selects by its text.
        Mine.pictures("me.png");
        AppDriver app = Walk.toMain(true);
        app.tap("text/人");
        assertNotNull(app.screen(), app.find("text/甜酱送新玩家红包啦"));
        app.tap("text/立即领取");
        assertNotNull(app.find("text/您当前未注册"));
        app.tap("text/立即注册");
        app.type("id/verification_et_phone", "13900000009").tap("text/获取验证码").type("id/verification_et_code", "123456").tap("text/下一步");
        app.tap("text/设置头像").tap("text/me.png");
        app.type("id/register_personal_et_input_nickname", "小新").tap("text/女").tap("id/register_personal_btn_input_birthday").tap("text/OK");
        app.type("id/register_personal_et_input_password", "abcdef").type("id/register_personal_et_input_password_confirm", "abcdef")
                .tap("text/完成注册").waitFor("text/确认", 3000).tap("text/确认").settle(2000);
        // The expected text comes from the balance the store holds for the new phone number, so
        // the test does not fix the packet amount itself.
        assertNotNull(app.screen(), app.find("text/已领取￥ " + ApiServer.store.userByPhone("13900000009").balance));
    }
}
