/*
 * Signs the logged-in wallet user up for 林小雨's seeded movie date (id 20002) and checks each
 * payment route on the pay screen. signUp walks from the square feed to PayDateActivity, and
 * movie() reads that date straight from the backend store, so each test can compare its registers
 * and unpaid lists. WeChat and Alipay leave the sign-up unpaid, and the wallet pays it after an
 * SMS code. With PayRoutes.paid set, a plain 下一步 succeeds.
 */
package com.valvotra.chuge.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.DateRoutes;
import com.valvotra.backend.PayRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.wallet.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class PayDateTest {
    @Test
    public void alipayAndWechatLeaveTheSignUpUnpaid() throws Exception {
        AppDriver app = signUp(Wallets.loggedIn());
        app.tap("text/微信支付").tap("text/下一步");
        assertTrue(Wallets.toast(app, "您未安装微信，请选择其他支付方式！"));
        app.tap("text/支付宝支付").tap("text/下一步");
        assertTrue(Wallets.toast(app, "支付未完成，订单未支付"));
        assertEquals("PayDateActivity", app.current().getClass().getSimpleName());
        // An unpaid sign-up shows in unpaid and is expected to leave registers at 2, one short of
        // the 3 a paid sign-up gives.
        assertEquals(1, movie().unpaid.size());
        assertEquals(2, movie().registers.size());
    }

    @Test
    public void theWalletPaysTheSignUpWithTheSmsCode() throws Exception {
        AppDriver app = Wallets.loggedIn();
        signUp(app).tap("text/钱包支付").tap("text/下一步");
        assertTrue(app.screen(), app.waitForText("验证码已发到您的手机", 10000));
        app.tap("text/确认");
        // Confirming with an empty code field is refused before the code is typed.
        assertEquals("请输入验证码", app.latestToast());
        app.type("class/EditText", Wallets.CODE).tap("text/确认");
        assertTrue(app.screen(), app.waitForText("支付成功", 10000));
        // compareTo is used rather than equals, since BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("241.88").compareTo(Wallets.me().balance));
        assertEquals(3, movie().registers.size());
        assertTrue(app.screen(), app.tap("text/查看约会详情").waitForText("已报名", 10000));
        assertNotNull(app.screen(), app.find("text/阿橙"));
    }

    @Test
    public void aPaidSignUpShowsTheSuccessResult() throws Exception {
        AppDriver app = signUp(Wallets.loggedIn());
        // The backend flag is set only once the pay screen is reached, and before 下一步 is tapped.
        PayRoutes.paid = true;
        app.tap("text/下一步");
        assertTrue(app.screen(), app.waitForText("支付成功", 30000));
        assertNotNull(app.find("text/报名成功"));
        assertEquals(3, movie().registers.size());
        assertTrue(movie().unpaid.isEmpty());
        app.tap("text/查看约会详情").waitForText("报名", 10000);
        assertEquals(app.screen(), "DateDetailActivity", app.current().getClass().getSimpleName());
    }

    /** 发现's square feed → the seed date of 林小雨 → 报名和她约会 → the pay screen. */
    static AppDriver signUp(AppDriver app) {
        app.waitForText("报名人数", 10000);
        // A pending arrival prompt may cover the feed, so it is closed before scrolling.
        if (app.find("text/对方已到达约会地点，请立即处理") != null) app.tap("text/关闭");
        app.scrollToText("想看新上映的电影").tap("text/想看新上映的电影").waitForText("报名和她约会", 10000);
        app.tap("text/报名和她约会").tap("id/register_date_btn_next").waitForText("选择支付方式", 10000);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        return app;
    }

    static DateRoutes.DateRec movie() {
        // Each entry of the untyped store list is cast; the test fails if the seed date is
        // missing.
        for (Object d : ApiServer.store.list("dates")) if (((DateRoutes.DateRec) d).id == 20002) return (DateRoutes.DateRec) d;
        throw new AssertionError("no date 20002");
    }
}
