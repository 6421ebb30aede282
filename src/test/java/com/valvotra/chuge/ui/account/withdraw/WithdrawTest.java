/*
 * Drives the withdraw screen from the seed wallet. With a balance of 5, the wallet refuses to open
 * the screen. After 45 in red packets brings the balance to 50, amounts of 9.5 and 60 are refused,
 * one by the minimum and one by the balance, and WeChat is refused as unavailable. A lone "." asks
 * for an amount. With Alipay bound, a wrong SMS code is refused, and the fixed code moves 20 from
 * available to frozen.
 */
package com.valvotra.chuge.ui.account.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvotra.backend.WalletRoutes;
import com.valvotra.chuge.AppDriver;
import com.valvotra.chuge.ui.account.wallet.Wallets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Test
    public void anAmountBelowTheMinimumIsRefused() throws Exception {
        AppDriver app = Wallets.loggedIn();
        // The balance is set on the stored user before the wallet loads, so 提现 shows the under-10
        // toast instead of opening the screen.
        Wallets.me().balance = new BigDecimal("5");
        Wallets.wallet(app).tap("text/提现");
        assertTrue(Wallets.toast(app, "你的账号金额小于10不能提现"));
        // Crediting 45 on top of 5 gives 50. The reopened wallet is waited on until it shows ¥50.
        Wallets.redPackets("45");
        app.back().tap("id/personal_tv_wallet").waitForText("¥50", 10000);
        app.tap("text/提现").waitForText("￥50", 10000);
        // 9.5 is below the minimum of 10.
        app.type("id/withdraw_et_amount", "9.5").tap("id/withdraw_btn_withdraw");
        assertEquals("提现金额不能小于10元，请重新填写", app.latestToast());
        // 60 exceeds the balance of 50.
        app.type("id/withdraw_et_amount", "60").tap("id/withdraw_btn_withdraw");
        assertEquals("提现金额必须小于余额", app.latestToast());
        // A valid amount of 20 is used with WeChat, so only the channel check fails.
        app.tap("text/微信红包").type("id/withdraw_et_amount", "20").tap("id/withdraw_btn_withdraw");
        assertEquals("暂时还未接入微信，敬请期待……", app.latestToast());
        assertEquals("WithdrawActivity", app.current().getClass().getSimpleName());
    }

    /** A lone "." typed as the amount asks for an amount and stays on the screen. */
    @Test
    public void aLoneDotAsksForAnAmount() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Wallets.wallet(app).tap("text/提现").waitForText("￥301.88", 10000);
        app.type("id/withdraw_et_amount", ".").tap("id/withdraw_btn_withdraw");
        assertEquals("请输入提现金额", app.latestToast());
        assertEquals("WithdrawActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aWithdrawalWithTheSmsCodeLeavesTheBalanceFrozen() throws Exception {
        AppDriver app = Wallets.loggedIn();
        WalletRoutes.bindAlipay(Wallets.me(), "achen@example.com", "阿橙");
        Wallets.wallet(app).tap("text/提现").waitForText("￥301.88", 10000);
        app.type("id/withdraw_et_amount", "20").tap("id/withdraw_btn_withdraw").waitForText("秒后重新获取", 10000);
        // "000000" differs from Wallets.CODE, which loggedIn set as the SMS code, so it is
        // refused.
        app.type("id/withdraw_validate_et_code", "000000").tap("text/确认提现");
        assertTrue(Wallets.toast(app, "验证码错误"));
        app.type("id/withdraw_validate_et_code", Wallets.CODE).tap("text/确认提现");
        assertTrue(Wallets.toast(app, "操作成功，提现将在48小时之内到账"));
        // Available falls from 301.88 by 20 to 281.88. Frozen rises from 88 by 20 to 108.
        assertTrue(app.screen(), app.waitForText("¥281.88", 10000));
        assertEquals("MyWalletActivity", app.current().getClass().getSimpleName());
        assertEquals("¥281.88", ((android.widget.TextView) app.need("id/wallet_tv_available_balance")).getText().toString());
        assertEquals("¥108", ((android.widget.TextView) app.need("id/wallet_tv_unavailable_balance")).getText().toString());
        // compareTo is used because BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("281.88").compareTo(Wallets.me().balance));
    }
}
