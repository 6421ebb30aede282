package com.valvotra.chuge.ui.account.withdraw;

import static org.junit.Assert.assertEquals;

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
        Wallets.redPackets("5");
        Wallets.wallet(app).tap("text/提现");
        assertEquals("你的账号金额小于10不能提现", app.latestToast());
        Wallets.redPackets("45");
        app.back().tap("id/personal_tv_wallet").settle(1000).tap("text/提现").settle(1000);
        app.type("id/withdraw_et_amount", "9.5").tap("id/withdraw_btn_withdraw");
        assertEquals("提现金额不能小于10元，请重新填写", app.latestToast());
        app.type("id/withdraw_et_amount", "60").tap("id/withdraw_btn_withdraw");
        assertEquals("提现金额必须小于余额", app.latestToast());
        app.tap("text/微信红包").type("id/withdraw_et_amount", "20").tap("id/withdraw_btn_withdraw");
        assertEquals("暂时还未接入微信，敬请期待……", app.latestToast());
        assertEquals("WithdrawActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aWithdrawalWithTheSmsCodeLeavesTheBalanceFrozen() throws Exception {
        AppDriver app = Wallets.loggedIn();
        Wallets.redPackets("50");
        WalletRoutes.bindAlipay(Wallets.me(), "achen@example.com", "阿橙");
        Wallets.wallet(app).tap("text/提现").settle(1000).type("id/withdraw_et_amount", "20").tap("id/withdraw_btn_withdraw").settle(1000);
        app.type("id/withdraw_validate_et_code", "000000").tap("text/确认提现").settle(1000);
        assertEquals("验证码错误", app.latestToast());
        app.type("id/withdraw_validate_et_code", Wallets.CODE).tap("text/确认提现").settle(1500);
        assertEquals("操作成功，提现将在48小时之内到账", app.latestToast());
        assertEquals(app.screen(), "MyWalletActivity", app.current().getClass().getSimpleName());
        assertEquals("¥30", ((android.widget.TextView) app.need("id/wallet_tv_available_balance")).getText().toString());
        assertEquals("¥20", ((android.widget.TextView) app.need("id/wallet_tv_unavailable_balance")).getText().toString());
        assertEquals(0, new BigDecimal("30").compareTo(Wallets.me().balance));
    }
}
