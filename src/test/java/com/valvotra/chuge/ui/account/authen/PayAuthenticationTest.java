package com.valvotra.chuge.ui.account.authen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valvotra.backend.ApiServer;
import com.valvotra.backend.PayRoutes;
import com.valvotra.backend.Rec;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.R;
import com.valvotra.chuge.ui.account.wallet.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayAuthenticationTest {
    @Test
    public void payAuthenticationStaysUnpaid() throws Exception {
        AppDriver app = toPayAuthentication();
        app.tap("text/微信支付").tap("text/立即支付");
        assertEquals("您未安装微信，请选择其他支付方式！", app.latestToast());
        app.tap("text/支付宝支付").tap("text/立即支付");
        for (int i = 0; i < 100 && !"支付未完成，订单未支付".equals(app.latestToast()); i++) app.settle(200);
        assertEquals("支付未完成，订单未支付", app.latestToast());
        assertEquals("PayAuthenticationActivity", app.current().getClass().getSimpleName());
        assertNotEquals("1", Wallets.me().paymentAuthentication);
    }

    @Test
    public void aPaidAuthenticationShowsItsResultAndLetsTheChatOpen() throws Exception {
        AppDriver app = toPayAuthentication();
        PayRoutes.paid = true;
        app.tap("text/立即支付");
        assertTrue(app.screen(), app.waitForText("支付认证已完成", 20000));
        assertTrue(app.find("text/已完成支付认证") != null);
        app.tap("text/下一步").settle(1000);
        assertEquals(app.screen(), "PersonalActivity", app.current().getClass().getSimpleName());
        assertEquals("1", Wallets.me().paymentAuthentication);
        app.tap("id/personal_info_ll_chat").settle(1500);
        assertNotEquals(app.screen(), "PersonalActivity", app.current().getClass().getSimpleName());
    }

    /** 林小雨 refuses strangers' messages; 发现 → 人 → 林小雨 → 聊天 → the refusal's 现在去认证. */
    static AppDriver toPayAuthentication() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Rec privacy = new Rec();
        privacy.userId = 10002;
        privacy.content = "1";
        ApiServer.store.list("privacy").add(privacy);
        app.tap("id/bottom_bar1").tap("text/人").settle(1500);
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, "林小雨", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && v.getId() == R.id.user_item_user_name && ((View) v.getParent().getParent()).performClick()) break;
        app.settle(1500);
        app.tap("id/personal_info_ll_chat").settle(1000).tap("text/现在去认证").settle(1000);
        assertEquals(app.screen(), "PayAuthenticationActivity", app.current().getClass().getSimpleName());
        return app;
    }
}
