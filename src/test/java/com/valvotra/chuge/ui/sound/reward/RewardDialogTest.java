/*
 * Tips 苏苏's 8 s sound as a logged-in user whose wallet has been emptied in the store, so the tip
 * goes to the pay step. WeChat pay is refused as not installed. An unfinished Alipay payment keeps
 * the pay dialog open. The owner's balance stays at 101.54.
 */
package com.valvotra.chuge.ui.sound.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.wallet.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {
    /** From the square, 苏苏's sound (8 s) → 打赏 → 打赏红包 with an empty wallet → the pay step. */
    @Test
    public void aTipTheWalletCannotCoverStaysUnpaid() throws Exception {
        AppDriver app = Wallets.loggedIn().tap("id/bottom_bar1").tap("text/广场");
        // The balance is set to zero after login and before the tip, so the wallet cannot cover
        // it.
        Wallets.me().balance = BigDecimal.ZERO;
        app.waitForText("报名人数", 10000);
        // A date-arrival popup may cover the square. It is closed when present so that the scroll
        // and taps reach the list.
        if (app.find("text/对方已到达约会地点，请立即处理") != null) app.tap("text/关闭");
        app.scrollToText("8s").tap("id/square_sound_item_main").waitFor("id/sound_details_iv_reward", 5000);
        app.tap("id/sound_details_iv_reward").tap("text/打赏红包");
        assertTrue(app.screen(), app.waitForText("钱包余额不足，请选择支付方式", 10000));
        app.tap("text/微信支付").tap("text/确定");
        assertEquals("您未安装微信，请选择其他支付方式！", app.latestToast());
        app.tap("text/支付宝支付").tap("text/确定");
        assertTrue(Wallets.toast(app, "支付未完成，订单未支付"));
        assertNotNull(app.find("text/钱包余额不足，请选择支付方式"));
        // compareTo is used instead of equals so that a scale difference, such as 101.54 against
        // 101.540, does not fail the check.
        assertEquals(0, new BigDecimal("101.54").compareTo(ApiServer.store.user(10004).balance));
    }
}
