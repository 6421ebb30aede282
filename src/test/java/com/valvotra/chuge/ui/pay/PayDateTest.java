package com.valvotra.chuge.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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
        assertEquals("您未安装微信，请选择其他支付方式！", app.latestToast());
        app.tap("text/支付宝支付").tap("text/下一步");
        assertTrue(waitForToast(app, "支付未完成，订单未支付"));
        assertEquals("PayDateActivity", app.current().getClass().getSimpleName());
        assertEquals(1, movie().unpaid.size());
        assertEquals(2, movie().registers.size());
    }

    @Test
    public void theWalletTakesTheSmsCodeAndLeavesTheSignUpUnpaid() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Wallets.redPackets("100");
        signUp(app).tap("text/钱包支付").tap("text/下一步").settle(1000);
        assertNotNull(app.screen(), app.find("text/验证码已发到您的手机"));
        app.tap("text/确认");
        assertEquals("请输入验证码", app.latestToast());
        app.type("class/EditText", Wallets.CODE).tap("text/确认").settle(1000);
        assertEquals("支付未完成，订单未支付", app.latestToast());
        assertEquals(0, new BigDecimal("100").compareTo(Wallets.me().balance));
        assertEquals(1, movie().unpaid.size());
    }

    @Test
    public void aPaidSignUpShowsTheSuccessResult() throws Exception {
        AppDriver app = signUp(Wallets.loggedIn());
        PayRoutes.paid = true;
        app.tap("text/下一步");
        assertTrue(app.screen(), app.waitForText("支付成功", 20000));
        assertNotNull(app.find("text/报名成功"));
        assertEquals(3, movie().registers.size());
        assertTrue(movie().unpaid.isEmpty());
        app.tap("text/查看约会详情").settle(1500);
        assertEquals(app.screen(), "DateDetailActivity", app.current().getClass().getSimpleName());
    }

    /** 发现's square feed → the seed date of 林小雨 → 报名和她约会 → the pay screen. */
    static AppDriver signUp(AppDriver app) {
        app.waitForText("报名人数", 5000);
        for (int i = 0; i < 40 && app.find("text/想看新上映的电影") == null; i++) {
            ((RecyclerView) app.need("id/square_recycleView")).scrollBy(0, 300);
            app.settle(200);
        }
        app.tap("text/想看新上映的电影").settle(1500).tap("text/报名和她约会").tap("id/register_date_btn_next").settle(1500);
        assertEquals(app.screen(), "PayDateActivity", app.current().getClass().getSimpleName());
        return app;
    }

    static DateRoutes.DateRec movie() {
        for (Object d : ApiServer.store.list("dates")) if (((DateRoutes.DateRec) d).id == 20002) return (DateRoutes.DateRec) d;
        throw new AssertionError("no date 20002");
    }

    static boolean waitForToast(AppDriver app, String text) {
        for (int i = 0; i < 100 && !text.equals(app.latestToast()); i++) app.settle(200);
        return text.equals(app.latestToast());
    }
}
