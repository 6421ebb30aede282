/*
 * Checks that the seed account's wallet shows ¥301.88 available and ¥88 frozen. Binding Alipay
 * without an account, binding without a code, and withdrawing without an amount are each refused
 * by a toast, and no Alipay account is stored.
 */
package com.valvotra.chuge.ui.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.ApiServer;
import com.valvotra.chuge.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {
    @Test
    public void theWalletShowsTheBalanceAndTheFrozenAmount() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Wallets.wallet(app);
        assertEquals(app.screen(), "¥301.88", text(app, "id/wallet_tv_available_balance"));
        assertEquals("¥88", text(app, "id/wallet_tv_unavailable_balance"));
    }

    @Test
    public void anEmptyAccountCodeOrAmountIsAskedFor() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Wallets.wallet(app).tap("text/账号绑定").waitForText("未绑定", 10000);
        app.tap("text/支付宝").tap("text/立即绑定");
        assertEquals("请输入支付宝账号", app.latestToast());
        // The account and name are filled in, so the next refusal is for the missing code.
        app.type("id/bind_alipay_et_account", "achen@example.com").type("id/bind_alipay_et_name", "阿橙").tap("text/立即绑定");
        assertEquals("请输入验证码", app.latestToast());
        // The two backs leave the binding page and the account-binding screen. The withdraw screen
        // shows the balance with the ￥ sign rather than ¥.
        app.back().back().tap("text/提现").waitForText("￥301.88", 10000);
        app.tap("id/withdraw_btn_withdraw");
        assertEquals("请输入提现金额", app.latestToast());
        assertTrue(ApiServer.store.list("alipayAccounts").isEmpty());
    }

    /**
     * Reads a view's text. The selector must name a TextView, or the cast throws.
     */
    static String text(AppDriver app, String selector) {
        return ((android.widget.TextView) app.need(selector)).getText().toString();
    }
}
